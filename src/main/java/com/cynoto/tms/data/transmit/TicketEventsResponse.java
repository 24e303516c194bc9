/*
 * Response holding a list of events; the constructor fixes the status at SUCCESS, and the list
 * stays null until setEvents is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsEvent;

import java.util.List;

public class TicketEventsResponse extends TmsResponse {

	private List<TmsEvent> events;
	
	public TicketEventsResponse() {
		super(TmsResponseStatus.SUCCESS);
	}
	
	public List<TmsEvent> getEvents() {
		return events;
	}

	public void setEvents(List<TmsEvent> events) {
		this.events = events;
	}
	
	
}
