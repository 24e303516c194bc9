/*
 * Successful response carrying a list of events. Status is set to SUCCESS on construction, and
 * events stays null until set.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsEvent;

import java.util.List;

public class EventListResponse extends TmsResponse{
	private List<TmsEvent> events;

    public EventListResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

	
	public List<TmsEvent> getEvents() {
		return events;
	}

	public void setEvents(List<TmsEvent> events) {
		this.events = events;
	}
}
