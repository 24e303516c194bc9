/*
 * Successful response carrying a list of drivers. SUCCESS is set in the constructor, and drivers
 * stays null until setDrivers is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsDriver;

import java.util.List;

public class DriverListResponse extends TmsResponse{
	private List<TmsDriver>		drivers;
	
	public DriverListResponse() {
		super(TmsResponseStatus.SUCCESS);
	}
	
	public List<TmsDriver> getDrivers() {
		return drivers;
	}

	public void setDrivers(List<TmsDriver> drivers) {
		this.drivers = drivers;
	}
}
