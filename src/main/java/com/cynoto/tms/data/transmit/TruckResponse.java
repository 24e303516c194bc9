/*
 * Response returning one truck; the constructor fixes the status at SUCCESS and the truck stays
 * null until it is set.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTruck;

public class TruckResponse extends TmsResponse {
	
	private TmsTruck truck;

	public TruckResponse() {
		super(TmsResponseStatus.SUCCESS);
	}

	public TmsTruck getTruck() {
		return truck;
	}

	public void setTruck(TmsTruck truck) {
		this.truck = truck;
	}

}
