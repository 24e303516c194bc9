/*
 * Bean pairing a status string with a ServiceDateTime; nothing here checks either value or links
 * them.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

public class TmsTicketEvent {
	private String status;
	private ServiceDateTime time;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ServiceDateTime getTime() {
		return time;
	}

	public void setTime(ServiceDateTime time) {
		this.time = time;
	}
}
