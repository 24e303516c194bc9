/*
 * Response returning a list of track vectors under the name locations; the status is fixed at
 * SUCCESS and the list is null until setLocations is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTrackVector;

import java.util.List;

public class TruckLocationResponse extends TmsResponse {
	
	private List<TmsTrackVector> locations;
	
	public TruckLocationResponse() {
		super(TmsResponseStatus.SUCCESS);
	}

	public List<TmsTrackVector> getLocations() {
		return locations;
	}

	public void setLocations(List<TmsTrackVector> locations) {
		this.locations = locations;
	}

}
