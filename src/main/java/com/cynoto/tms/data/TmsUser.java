package com.cynoto.tms.data;

/**
 * Bean on top of StateObject with a login name, a real name and a display name, each stored as
 * given.
 */
public class TmsUser extends StateObject {
	private String username;
	private String realname;
	/**
	 * Set on its own; it is not derived from realname.
	 */
	private String displayName;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
