/*
 * Shows one route stop as a card with a title chosen by stop kind, an optional name, a multi-line
 * address, the straight-line distance in miles from the device, and a button that opens a map at
 * the stop. setRoute stores the stop and parses its text coordinates, and setLocation stores the
 * device position. Both end in updateLocation, so the distance appears only once both are known,
 * whichever call comes first. navigate builds a geo URI from the stop's raw coordinates and opens
 * it in the maps app, when that app is installed.
 */
package com.cynoto.tms.mobile.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cynoto.tms.data.TmsLocation;
import com.cynoto.tms.mobile.R;
import com.cynoto.tms.mobile.util.TmsUtils;

import java.text.DecimalFormat;

public class RouteItemView extends FrameLayout {
	
	@SuppressWarnings("unused")
    private final static String TAG = "TOW123_" + RouteItemView.class.getSimpleName();
	
	/**
	 * All three WAYPOINT_ values share the "Waypoint" title, and the constant's name also appears
	 * in the map label built by navigate.
	 */
	public enum RouteItemType {
    	WAYPOINT_ENROUTE, WAYPOINT_LOADED, WAYPOINT_UNLOADED, LOCATION, DROP
    }
    
    private RouteItemType type;
    private TmsLocation location; 
    
    private TextView viewLocationName;
    private TextView viewLocationTitle;
    private TextView viewLocation;
    private TextView viewLocationDistance;
    private ImageButton buttonNavigate;
    
    /**
     * Parsed from the stop's text coordinates and null when absent or unparsable; the distance is
     * shown only when both are non-null.
     */
    private Double lat;
    private Double lng;
	
	public RouteItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public RouteItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public RouteItemView(Context context) {
		super(context);
		init();
	}
	
	private Location currentLocation;
	
	/**
	 * Meters times miles per meter, formatted with at most one decimal: 2500 m gives 1.553, shown
	 * as "1.6", 1609 m gives 0.9998, shown as "1", and 0 m gives "0".
	 */
	private String toMiles(float meters) {
		double milesFactor = 0.00062137119;
		double d = meters * milesFactor;
		DecimalFormat format = new DecimalFormat("0.#");
		return format.format(d);
	}
	
	private void init() {
		// Inflated without a parent and then added as the only child of this FrameLayout.
		View v = inflate(getContext(), R.layout.route_item, null);
		
		this.viewLocation = (TextView) v.findViewById(R.id.location);
		this.viewLocationName = (TextView) v.findViewById(R.id.location_name);
		this.viewLocationTitle = (TextView) v.findViewById(R.id.location_title);
		this.viewLocationDistance = (TextView) v.findViewById(R.id.location_distance);
		
		this.buttonNavigate = (ImageButton) v.findViewById(R.id.button_navigate);
		this.buttonNavigate.setOnClickListener(new OnClickListener() {

			@Override
            public void onClick(View arg0) {
				navigate();
            }
			
		});
		
		this.addView(v);
	}
	
	public void setLocation(Location location) {
		this.currentLocation = location;
		updateLocation();
	}

	public void updateLocation() {
		if(this.currentLocation != null && (this.lat != null && this.lng != null)) {
			Location currLoc = this.currentLocation;
			float[] results = new float[1];
			// distanceBetween writes the distance in meters to results[0], and a one-element array
			// is enough because bearings are written only into longer arrays.
			Location.distanceBetween(currLoc.getLatitude(), currLoc.getLongitude(), this.lat, this.lng, results);
			float meters = results[0];
			this.viewLocationDistance.setText(toMiles(meters) + "mi");
			this.viewLocationDistance.setVisibility(VISIBLE);
		} else {
			this.viewLocationDistance.setVisibility(GONE);
		}
	}
	
	private Double parseCoordinate(String value) {
		Double val = null;
		try { val = Double.parseDouble(value); } catch(Exception e) {}
		return val;
	}
	
	public void setRoute(RouteItemType type, TmsLocation location) {
		
		// A null type is taken as a vehicle location.
		this.type = type == null ? RouteItemType.LOCATION : type;
		this.location = location;
		
		if(location != null) {

			String defaultTitle;
			switch(this.type) {
			case LOCATION: defaultTitle = "Vehicle Location"; break;
			case DROP: defaultTitle = "Drop Location"; break;
			default: defaultTitle = "Waypoint"; break;
			}
			
			this.lat = parseCoordinate(this.location.getLat());
			this.lng = parseCoordinate(this.location.getLng());
			
			this.viewLocationTitle.setText(defaultTitle);
			
			// The raw strings are tested, not the parsed values, so the button stays visible when
			// either coordinate is present, even if it fails to parse.
			if(this.location.getLat() == null && this.location.getLng() == null) {
				this.buttonNavigate.setVisibility(GONE);
			} else {
				this.buttonNavigate.setVisibility(VISIBLE);
			}
			
			this.viewLocationName.setText(deNull(this.location.getName()));
			
			// A name that is null or only whitespace hides the name line.
			if(isSet(this.location.getName())) {
				this.viewLocationName.setVisibility(VISIBLE);
			} else {
				this.viewLocationName.setVisibility(GONE);
			}
			
			// Address1 "12 Main St", city "Springfield", state "IL" and zip "62701" give "12 Main
			// St\nSpringfield, IL 62701"; the final trim removes the separator left after the last
			// part that is set.
			StringBuilder address = new StringBuilder();
			
			if(isSet(this.location.getAddress1())) {
				address.append(this.location.getAddress1()).append("\n");
			}
			
			if(isSet(this.location.getAddress2())) {
				address.append(this.location.getAddress2()).append("\n");
			}
			
			if(isSet(this.location.getCity())) {
				address.append(this.location.getCity()).append(", ");
			}
			
			if(isSet(this.location.getState())) {
				address.append(this.location.getState()).append(" ");
			}
			
			if(isSet(this.location.getZip())) {
				address.append(this.location.getZip());
			}
			
			this.viewLocation.setText(address.toString().trim());
			
			// Rerun because the stop's coordinates may have changed while the device position
			// stayed the same.
			updateLocation();
		}
		
	}
	
	private boolean isSet(String s) {
		return s != null && s.trim().length() > 0;
	}
	
	private String deNull(String s) {
		if(s == null) return "";
		return s;
	}
	
	/**
	 * For lat "41.8", lng "-87.6", type DROP and name "Yard" the URI is
	 * "geo:41.8,-87.6?q=41.8,-87.6(DROP+Yard)", sent to the maps activity named here; if the maps
	 * package is not installed, nothing happens.
	 */
	private void navigate() {
		if(this.location != null && (this.location.getLat() != null || this.location.getLng() != null)) {
			boolean isNavInstalled = TmsUtils.isAppInstalled(getContext(), "com.google.android.apps.maps");
			if(isNavInstalled) {
				StringBuilder navigationQuery = new StringBuilder();
				navigationQuery.append("geo:").append(this.location.getLat()).append(",").append(this.location.getLng());
				navigationQuery.append("?q=").append(this.location.getLat()).append(",").append(this.location.getLng()); 
				navigationQuery.append("(").append(this.type.toString()).append("+").append(this.location.getName()).append(")");
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(navigationQuery.toString()));
				intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
				getContext().startActivity(intent);
			}
		} 
	}
	
}
