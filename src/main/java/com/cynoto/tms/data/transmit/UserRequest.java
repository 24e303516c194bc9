/*
 * Request carrying a single user, null until setUser is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsUser;

public class UserRequest extends TmsRequest {

	private TmsUser user;

	public TmsUser getUser() {
		return user;
	}

	public void setUser(TmsUser user) {
		this.user = user;
	}
	
}
