/*
 * Request pairing a ticket with a dispatch response object for the digital dispatch flow.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTicket;
import com.cynoto.tms.digitaldispatch.issc.actions.request.ServiceProviderDispatchResponseRequest;

public class DigitalDispatchRespondRequest extends TmsRequest{
	/**
	 * Both fields are public as well as having accessors, so code can read or write them directly
	 * without the setters.
	 */
	public TmsTicket ticket;
	public ServiceProviderDispatchResponseRequest response;
	public TmsTicket getTicket() {
		return ticket;
	}
	public void setTicket(TmsTicket ticket) {
		this.ticket = ticket;
	}
	public ServiceProviderDispatchResponseRequest getResponse() {
		return response;
	}
	public void setResponse(ServiceProviderDispatchResponseRequest response) {
		this.response = response;
	}
}
