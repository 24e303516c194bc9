/*
 * Response returning one user; the status is fixed at SUCCESS and the user stays null until
 * setUser is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsUser;

public class UserResponse extends TmsResponse {

	private TmsUser user;
	
	public UserResponse() {
		super(TmsResponseStatus.SUCCESS);
	}
	
	public TmsUser getUser() {
		return user;
	}

	public void setUser(TmsUser user) {
		this.user = user;
	}
}
