/*
 * Response returning one TmsAlertNotification. Each instance starts with status SUCCESS from its
 * constructor.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsAlertNotification;

public class AlertResponse extends TmsResponse{
	private TmsAlertNotification alert;

	public AlertResponse() {
		super(TmsResponseStatus.SUCCESS);
	}
	
	public TmsAlertNotification getAlert() {
		return alert;
	}

	public void setAlert(TmsAlertNotification alert) {
		this.alert = alert;
	}
}
