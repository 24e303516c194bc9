/*
 * Response holding a list of trucks; the constructor fixes the status at SUCCESS and the list
 * stays null until setTrucks is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTruck;

import java.util.List;

public class TruckListResponse extends TmsResponse {
	
	private List<TmsTruck> trucks;

	public TruckListResponse() {
		super(TmsResponseStatus.SUCCESS);
	}

	public List<TmsTruck> getTrucks() {
		return trucks;
	}

	public void setTrucks(List<TmsTruck> trucks) {
		this.trucks = trucks;
	}
}
