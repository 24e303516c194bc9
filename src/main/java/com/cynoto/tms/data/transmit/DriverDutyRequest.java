/*
 * Request carrying one TmsDriver.DriverDuty value, null until setDuty is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsDriver;

public class DriverDutyRequest extends TmsRequest{
	private TmsDriver.DriverDuty duty;

	public TmsDriver.DriverDuty getDuty() {
		return duty;
	}

	public void setDuty(TmsDriver.DriverDuty duty) {
		this.duty = duty;
	}
}
