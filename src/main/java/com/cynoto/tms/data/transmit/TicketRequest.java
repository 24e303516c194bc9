/*
 * Request carrying a ticket plus optional extras: an odometer value, an array of strings and a
 * string-to-string map. Each is null until its setter runs, and getters return the stored
 * references.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTicket;

import java.util.Map;

public class TicketRequest extends TmsRequest {
	
	private TmsTicket ticket;
	/**
	 * Boxed Integer, so a value that was never set reads as null rather than 0.
	 */
	private Integer odometer;
	/**
	 * The getter and setter pass the array itself, not a copy, so later changes by the caller show
	 * in the request.
	 */
	private String[] updateFields;
	private Map<String,String> updateFlags;
	
	public Map<String, String> getUpdateFlags() {
		return updateFlags;
	}

	public void setUpdateFlags(Map<String, String> updateFlags) {
		this.updateFlags = updateFlags;
	}

	public String[] getUpdateFields() {
		return updateFields;
	}

	public void setUpdateFields(String[] updateFields) {
		this.updateFields = updateFields;
	}

	public TmsTicket getTicket() {
		return ticket;
	}

	public void setTicket(TmsTicket ticket) {
		this.ticket = ticket;
	}

	public Integer getOdometer() {
		return odometer;
	}

	public void setOdometer(Integer odometer) {
		this.odometer = odometer;
	}
	
}
