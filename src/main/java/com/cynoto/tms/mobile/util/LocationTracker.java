package com.cynoto.tms.mobile.util;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

/**
 * Wraps a Play Services LocationClient and serves as its own connection and location callback.
 * Each non-null fix is also saved to the session prefs.
 */
public class LocationTracker implements GooglePlayServicesClient.ConnectionCallbacks, 
	GooglePlayServicesClient.OnConnectionFailedListener, LocationListener {
    
	private final static String TAG = "TMS_" + LocationTracker.class.getSimpleName();
	
	/**
	 * Both values are in milliseconds. Regular updates are requested about every 55 s, but faster
	 * ones are accepted down to 1 s.
	 */
	private final static int locationUpdateInterval = 55000;
	private final static int locationUpdateFastestInterval = 1000;
	
	private boolean connected = false;
	private final SessionManager session;
	
	private LocationClient locationClient;
	private LocationListener listener;
	private GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks;
	private Location location;
	
	private LocationRequest locationRequest;
	
	public LocationTracker(final Context ctx) {
		this.session = new SessionManager(ctx);
		
		// Without Play Services, locationRequest and locationClient stay null. start and stop then
		// do nothing, and getLastLocation returns null.
		if (!playServicesAvailable(ctx)) {
			Log.w(TAG, "Play Services not found, GPS tracking disabled");
		} else {
			Log.w(TAG, "GPS tracking connecting from play services");
			
			locationRequest = LocationRequest.create();
	        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	        locationRequest.setInterval(locationUpdateInterval);
	        locationRequest.setFastestInterval(locationUpdateFastestInterval);
	        
	        locationClient = new LocationClient(ctx, this, this);
		}
	}
	
	// Starts connecting to location services
	public void start() {
		if (locationClient != null) {
			// Skipping connect when already connected makes repeated start() calls harmless.
			if (!locationClient.isConnected()) {
				locationClient.connect();
			}
		}
	}
	
	// Returns last device location, if any
	public Location getLastLocation() {
		// Returns null before onConnected and after stop or onDisconnected.
		return (locationClient != null && connected) ? locationClient.getLastLocation() : null;
	}
	
	// Stops location updates and disconnects from location services
	public void stop() {
		if (locationClient != null) {
			Log.w(TAG, "GPS tracking disconnecting from play services");
        	// Updates are removed only while connected, but disconnect is called either way.
        	if (locationClient.isConnected()) {
        		locationClient.removeLocationUpdates(this);
    		}
    		locationClient.disconnect();
    		connected = false;
		}
	}

	/**
	 * Called by Location Services if the attempt to connect to
	 * Location Services fails.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}
	
	/**
	 * Called by Location Services when the request to connect the
	 * client finishes successfully. Starts periodic updates.
	 */
	@Override
	public void onConnected(final Bundle bundle) {
		// The flag is set before forwarding, so a callback that calls getLastLocation already gets
		// a fix.
		connected = true;
        // Updates are requested on every connect, because stop() removes them.
        locationClient.requestLocationUpdates(locationRequest, this);
        
        if (connectionCallbacks != null) {
        	connectionCallbacks.onConnected(bundle);
        }
	}
	
	// Sets the connection callback function
	public void setConnectionCallbacks(GooglePlayServicesClient.ConnectionCallbacks callbacks) {
		this.connectionCallbacks = callbacks;
	}

	/**
	 * Called by Location Services if the connection to the
	 * location client drops.
	 */
    @Override
	public void onDisconnected() {
		connected = false;
	}

	// Called when the location has changed
	@Override
	public void onLocationChanged(final Location location) {
		// The field takes null too, but only a non-null fix replaces the saved coordinates, so the
		// session keeps the last known position.
		this.location = location;
		
		if (location != null) {
			// Coordinates are stored as decimal strings, e.g. 41.5 becomes "41.5".
			// PlacesAutoCompleteAdapter parses them back to doubles.
			session.setLastLatLng(String.valueOf(location.getLatitude()),
					String.valueOf(location.getLongitude()));
		}
		
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}
	
	// Set callback for location updates
	public void setOnLocationChanged(LocationListener listener) {
		this.listener = listener;
	}
	
    // Verify that Google Play services is available
	private boolean playServicesAvailable(final Context ctx) {
        return (GooglePlayServicesUtil.isGooglePlayServicesAvailable(ctx) ==
                ConnectionResult.SUCCESS);
	}
	
	public Location getLocation() {
		return location;
	}
}
