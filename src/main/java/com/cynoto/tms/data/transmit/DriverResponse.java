/*
 * Response returning one TmsDriver, constructed with status SUCCESS and no driver until setDriver
 * is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsDriver;

public class DriverResponse extends TmsResponse{
	private TmsDriver driver;
	
	public DriverResponse() {
		super(TmsResponseStatus.SUCCESS);
	}
	
	public TmsDriver getDriver() {
		return driver;
	}

	public void setDriver(TmsDriver driver) {
		this.driver = driver;
	}
}
