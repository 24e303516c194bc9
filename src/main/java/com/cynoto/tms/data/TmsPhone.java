/*
 * Bean pairing a phone number with a free-text type; neither value is checked.
 */
package com.cynoto.tms.data;

public class TmsPhone {
	private String number;
	private String type;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
