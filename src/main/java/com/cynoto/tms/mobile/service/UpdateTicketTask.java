/*
 * Posts a ticket request to the ticket-update path; its beforeTransmit override only calls the
 * base class, so requests go out exactly as the base prepares them.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.TicketRequest;
import com.cynoto.tms.data.transmit.TicketResponse;

public class UpdateTicketTask extends TmsAbstractServiceTask<TicketRequest, TicketResponse> {

	public UpdateTicketTask(Context context, Callback<TicketResponse> callback) {
		super(context, callback);
	}

	@Override
	protected String getPath() {
		return "/ticket/update";
	}
	
	@Override
	protected void beforeTransmit(TicketRequest request) {
		super.beforeTransmit(request);
	}
}
