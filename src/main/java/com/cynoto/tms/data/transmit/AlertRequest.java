/*
 * Request wrapping a single TmsAlertNotification, null until setAlert stores one.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsAlertNotification;

public class AlertRequest extends TmsRequest{
	private TmsAlertNotification alert;

	public TmsAlertNotification getAlert() {
		return alert;
	}

	public void setAlert(TmsAlertNotification alert) {
		this.alert = alert;
	}
}
