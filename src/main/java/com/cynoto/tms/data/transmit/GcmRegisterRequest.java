/*
 * Request that adds one registration id to the common TmsRequest fields.
 */
package com.cynoto.tms.data.transmit;

public class GcmRegisterRequest extends TmsRequest {
	private String registrationId;

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}
}
