/*
 * Posts a ticket request to the status-update path, adding the odometer value given at
 * construction after the base class has set token, client and revision.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.TicketRequest;
import com.cynoto.tms.data.transmit.TicketResponse;

public class UpdateStatusTask extends TmsAbstractServiceTask<TicketRequest, TicketResponse> {

	private final Integer odo;
	
	public UpdateStatusTask(Context context, Callback<TicketResponse> callback, Integer odo) {
		super(context, callback);
		this.odo= odo;
	}

	
	@Override
	protected String getPath() {
		return "/ticket/status/update";
	}

	@Override
	protected void beforeTransmit(TicketRequest request) {
		super.beforeTransmit(request);
		
		// A null odometer leaves the request's own value untouched.
		if (odo != null) {
			request.setOdometer(odo);
		}
	}
}
