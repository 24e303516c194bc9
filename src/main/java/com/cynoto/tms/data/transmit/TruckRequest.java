/*
 * Request carrying a single truck, null until setTruck is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTruck;

public class TruckRequest extends TmsRequest {

	private TmsTruck truck;

	public TmsTruck getTruck() {
		return truck;
	}

	public void setTruck(TmsTruck truck) {
		this.truck = truck;
	}
}
