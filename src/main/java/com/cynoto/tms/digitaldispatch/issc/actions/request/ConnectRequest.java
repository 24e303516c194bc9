/*
 * Plain public-field message object for the connect call, holding escalation method and phone,
 * webhook and its basic-auth value, and retry and heartbeat settings; the Integer fields stay null
 * until set.
 */
package com.cynoto.tms.digitaldispatch.issc.actions.request;

import com.cynoto.tms.digitaldispatch.issc.actions.request.util.ISSCDigitalDispatchRequest;

public class ConnectRequest implements ISSCDigitalDispatchRequest {

	public String EscalateMethod;
	public String EscalatePhoneNumber;
	public String Webhook;
	public String WebhookBasicAuth;
	public Integer RetryCount;
	public Integer RetryInterval;
	public Integer HeartbeatInterval;
	
	
}
