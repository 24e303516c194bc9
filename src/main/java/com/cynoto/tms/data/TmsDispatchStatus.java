/*
 * Public-field snapshot of a ticket's dispatch status, with minutes away and a GPS position; the
 * boxed Integer and Double fields may be null.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.tms.digitaldispatch.issc.actions.request.util.StatusType;

import java.util.UUID;

public class TmsDispatchStatus {
    public UUID ticketId;
    public StatusType status;
    public String source;
    public String reason;
    public String serviceName;
    public Integer minutesAway;
    public Double lat;
    public Double lng;
    public ServiceDateTime gpsUpdateTime;

}
