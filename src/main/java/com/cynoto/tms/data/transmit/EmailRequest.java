/*
 * Request carrying one TmsEmail, stored and returned as given.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsEmail;

public class EmailRequest extends TmsRequest {
	private TmsEmail email;

	public TmsEmail getEmail() {
		return email;
	}

	public void setEmail(TmsEmail email) {
		this.email = email;
	}
}
