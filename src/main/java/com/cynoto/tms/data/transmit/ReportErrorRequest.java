/*
 * Request wrapping one TmsAlert, which stays null until setAlert is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsAlert;

public class ReportErrorRequest extends TmsRequest {
    private TmsAlert alert;

    public TmsAlert getAlert() {
        return alert;
    }

    public void setAlert(TmsAlert alert) {
        this.alert = alert;
    }
}
