/*
 * Request carrying one ticket, held by reference and null until setTicket is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTicket;

public class TicketEventsRequest extends TmsRequest {
	
	private TmsTicket ticket;

	public TmsTicket getTicket() {
		return ticket;
	}

	public void setTicket(TmsTicket ticket) {
		this.ticket = ticket;
	}

}
