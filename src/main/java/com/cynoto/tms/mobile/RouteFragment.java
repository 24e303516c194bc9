/*
 * Shows a ticket's route as a vertical list of rows that is rebuilt on each update, in this order:
 * enroute waypoints, pickup location, loaded waypoints, drop location, then unloaded waypoints.
 * Each new location fix is handed to every row so it can refresh itself. A nested adapter renders
 * ticket files as FileItemView rows.
 */
package com.cynoto.tms.mobile;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.cynoto.tms.data.TmsLocation;
import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.data.TmsTicketFile;
import com.cynoto.tms.data.TmsWaypoint;
import com.cynoto.tms.mobile.util.TmsUtils;
import com.cynoto.tms.mobile.view.FileItemView;
import com.cynoto.tms.mobile.view.RouteItemView;
import com.cynoto.tms.mobile.view.RouteItemView.RouteItemType;

import java.util.List;

public class RouteFragment extends AbstractTicketFragment {

	private static final String TAG = "TOW123_"+RouteFragment.class.getSimpleName();
	
	
	private LinearLayout list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This tab adds no items to the action bar.
		setHasOptionsMenu(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ticket_route, container, false);
		
		list = (LinearLayout)v.findViewById(R.id.route_list);
		
		return v;
	}
	
	@Override
	public void update() {
		
		// Clearing first lets update run repeatedly without duplicating rows, and a null ticket
		// leaves the list empty.
		list.removeAllViews();
		
		TmsTicket ticket = getTicket();
		
		if (ticket == null) {
			return;
		}
		
		List<TmsLocation> enrouteWaypoints = TmsUtils.getWaypoints(ticket, TmsWaypoint.WaypointPhase.enroute);
		List<TmsLocation> loadedWaypoints = TmsUtils.getWaypoints(ticket, TmsWaypoint.WaypointPhase.loaded);
		List<TmsLocation> unloadedWaypoints = TmsUtils.getWaypoints(ticket, TmsWaypoint.WaypointPhase.unloaded);
		
		for(TmsLocation l : enrouteWaypoints) {
			insertRouteItem(RouteItemType.WAYPOINT_ENROUTE, l);
		}

		insertRouteItem(RouteItemType.LOCATION, ticket.getLocation());
		
		for(TmsLocation l : loadedWaypoints) {
			insertRouteItem(RouteItemType.WAYPOINT_LOADED, l);
		}
		
		insertRouteItem(RouteItemType.DROP, ticket.getDropLocation());
		
		for(TmsLocation l : unloadedWaypoints) {
			insertRouteItem(RouteItemType.WAYPOINT_UNLOADED, l);
		}
		
	}

	/**
	 * 
	 * @param type
	 * @param location
	 * 
	 * will create a new view to display that location
	 * if the location is null, it will not add a list item
	 */
	private void insertRouteItem(RouteItemType type, TmsLocation location) {
		
		if (location != null) {
			RouteItemView v = new RouteItemView(getActivity());
			
			v.setRoute(type, location);
			
			// Rows are added in call order, and updateLocation relies on every child of list being
			// a RouteItemView.
			list.addView(v);
		}
	}
	
	@Override
	public void updateLocation(Location location) {
		
		int count = list.getChildCount();
		
		// Every row receives the same fix; rows created by a later update get a fix only on the
		// next call.
		for (int i=0; i<count; i++) {
			RouteItemView v = (RouteItemView) list.getChildAt(i);
			
			v.setLocation(location);
		}
		
	}

	public static class FileAdapter extends ArrayAdapter<TmsTicketFile> {
		
		public FileAdapter(Context context) {
			// Resource id 0 is not used, because getView builds each row itself.
			super(context, 0);
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			FileItemView v;
			
			// A recycled row is reused and only refilled with the item at this position.
			if (convertView != null) {
				v = (FileItemView)convertView;
			} else {
				v = new FileItemView(getContext());
			}
			
			v.set(getItem(position));
			
			return v;
		}
		
		
		
	}
	
}
