/*
 * Public-field holder for one digital dispatch event, with several ids kept as strings and the raw
 * payload kept as a Gson JsonObject. It does not extend StateObject, so equality is by reference.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;
import com.google.gson.JsonObject;

import java.util.UUID;

public class TmsDigitalDispatchEvent {
    public UUID eventId;
    public ServiceDateTime transDate;
    public UUID ticketId;
    public String responseId;
    public String locationID;
    public String dispatchId;
    public String jobId;
    public String eventType;
    public String clientId;
    public String contractorId;
    public String token;
    public JsonObject json;
}
