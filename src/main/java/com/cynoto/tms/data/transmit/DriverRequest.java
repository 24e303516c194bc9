/*
 * Request carrying one TmsDriver, held by reference with plain accessors.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsDriver;

public class DriverRequest extends TmsRequest{
	private TmsDriver driver;

	public TmsDriver getDriver() {
		return driver;
	}

	public void setDriver(TmsDriver driver) {
		this.driver = driver;
	}
}
