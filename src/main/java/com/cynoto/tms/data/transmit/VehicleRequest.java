/*
 * Request carrying one vehicle, held by reference and null until setVehicle is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsVehicle;

public class VehicleRequest extends TmsRequest {

	private TmsVehicle vehicle;

	public TmsVehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(TmsVehicle vehicle) {
		this.vehicle = vehicle;
	}
}
