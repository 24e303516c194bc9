/*
 * Heartbeat reply with a result, a UTC time string and a description, all plain strings with no
 * parsing.
 */
package com.cynoto.tms.digitaldispatch.issc.actions.request;

import com.cynoto.tms.digitaldispatch.issc.actions.request.util.ISSCDigitalDispatchRequest;

public class HeartbeatResponse implements ISSCDigitalDispatchRequest {
	
	public String Result;
	public String UTC;
	public String Description;
	
}
