/*
 * Feeds an autocomplete dropdown with place names. The filter sends the typed text plus the last
 * stored latitude and longitude to PlacesSearchTask, waits for its response on the filter's
 * background thread, and publishes the names on the UI thread. Count and items come from
 * resultList rather than from ArrayAdapter's own storage.
 */
package com.cynoto.tms.mobile.util;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.cynoto.tms.data.transmit.PlacesSearchRequest;
import com.cynoto.tms.data.transmit.PlacesSearchResponse;
import com.cynoto.tms.mobile.service.PlacesSearchTask;

import java.util.ArrayList;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
	public static final String TAG = "TMS_" + PlacesAutoCompleteAdapter.class.getSimpleName();

	/**
	 * Replaced whole by publishResults, never modified in place; it starts empty, so there are no
	 * rows before the first search.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	private final SessionManager session;
	
    public PlacesAutoCompleteAdapter(final Context ctx, final int dropdownId) {
    	super(ctx, dropdownId);
    	
    	this.session = new SessionManager(ctx);
	}
    
	@Override
	public int getCount() {
		return resultList.size();
	}
	
	@Override
	public String getItem(final int index) {
		// An index outside the list yields an empty string instead of an exception.
		String s = "";
		try {
			s = resultList.get(index);
		} catch (Exception e) {}
		return s;
	}
	
	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(final CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// A new list on this worker thread, so a null constraint, a missing location or a
				// failed search all publish an empty list, and the shown list changes only in
				// publishResults.
				final ArrayList<String> resultList = new ArrayList<String>();
				
				if (constraint != null) {
					final PlacesSearchRequest req = new PlacesSearchRequest();
					req.setSearch(constraint.toString());
					req.setLat(toDouble(session.getLastLat()));
					req.setLng(toDouble(session.getLastLng()));
					
					if ((req.getLat() == null) || (req.getLng() == null)) {
						Log.w(TAG, "LAT and LNG not set, cannot search");
					} else {
						final PlacesSearchTask pst = new PlacesSearchTask(getContext());
						pst.execute(req);					

						// Blocking wait command
						try {
							// Blocks this worker thread until the task finishes; a null response
							// or any failure is swallowed, keeping whatever names were already
							// added.
							final PlacesSearchResponse resp = pst.get();
							
							for (PlacesSearchResponse.Place p : resp.getPlaces()) {
								resultList.add(p.name);
							}
						} catch (Exception e) {}
					}
				}
				
				filterResults.values = resultList;
				filterResults.count = resultList.size();
				
				return filterResults;
			}
			
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				if (results != null && results.values != null) {
					resultList = (ArrayList<String>) results.values;
				}
				// An empty result tells observers the data is no longer valid rather than merely
				// changed.
				if (results != null && results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
		
		return filter;
	}
	
	// Convert a string to a double, return null on error
	private Double toDouble(final String s) {
		Double dbl = null;
		
		try {
			// A null string throws NullPointerException and text such as "abc" throws
			// NumberFormatException; both end as null.
			dbl = Double.parseDouble(s);
		} catch (Exception e) {}
		
		return dbl;
	}
}
