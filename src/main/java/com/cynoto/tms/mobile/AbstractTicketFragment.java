/*
 * Base fragment for ticket screens inside a ticket detail activity: it reads the ticket, its id
 * and the location from the host, and while resumed listens for ticket and location changes and
 * forwards them to update and updateLocation.
 */
package com.cynoto.tms.mobile;

import android.location.Location;

import com.cynoto.tms.data.TmsTicket;
import com.google.android.gms.location.LocationListener;

import java.util.UUID;

public abstract class AbstractTicketFragment extends AbstractFragment {

	private TicketDetailActivity.TicketUpdateListener listener;
	private LocationListener locationListener;

	/**
	 * Casts the host activity, so attaching to another activity type throws ClassCastException,
	 * and calling while detached fails on null.
	 */
	public TmsTicket getTicket() {
		return ((AbstractTicketActivity) getActivity()).getTicket();
	}

	public UUID getTicketId() {
		return ((AbstractTicketActivity) getActivity()).getTicketId();
	}

	public Location getLocation() {
		return ((TicketDetailActivity) getActivity()).getLocation();
	}

	// register the ticket update and location listeners.
	@Override
	public void onResume() {
		super.onResume();

		// setup the listener
		listener = new TicketDetailActivity.TicketUpdateListener() {
			@Override
			public void onTicketUpdate(TmsTicket ticket) {
				update();
			}
		};

		// setup the listener
		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				updateLocation(location);
			}
		};

		// update the fragments
		if (getTicket() != null) {
			update();
		}
		if (getLocation() != null) {
			updateLocation(getLocation());
		}


		// add the listener
		((TicketDetailActivity) getActivity()).addTicketUpdateListener(listener);
		((TicketDetailActivity) getActivity()).addLocationListener(locationListener);

	}

	// unregister the listeners
	@Override
	public void onPause() {
		// Listeners are removed here so a paused fragment receives no ticket or location updates.
		super.onPause();

		((TicketDetailActivity) getActivity()).removeTicketUpdateListener(listener);
		((TicketDetailActivity) getActivity()).removeLocationListener(locationListener);

	}

	public abstract void update();

	public abstract void updateLocation(Location loc);
}
