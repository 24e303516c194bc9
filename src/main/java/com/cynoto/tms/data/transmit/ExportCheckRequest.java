/*
 * Request carrying one UUID token in a package-access field with plain accessors.
 */
package com.cynoto.tms.data.transmit;

import java.util.UUID;

public class ExportCheckRequest extends TmsRequest{
	UUID token;

	public UUID getToken() {
		return token;
	}

	public void setToken(UUID token) {
		this.token = token;
	}
}
