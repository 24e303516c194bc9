/*
 * Response returning a UUID for an alert, built with SUCCESS status.
 */
package com.cynoto.tms.data.transmit;

import java.util.UUID;

public class ReportErrorResponse extends TmsResponse {
    /**
     * Package-private, so classes in this package can read or write it directly without the
     * accessors.
     */
    UUID alertId;

    public ReportErrorResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public UUID getAlertId() {
        return alertId;
    }

    public void setAlertId(UUID alertId) {
        this.alertId = alertId;
    }
}
