/*
 * Adds a single customer entity to the fields inherited from TicketResponse; it stays null until
 * setCustomer is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsEntity;

public class TicketCustomerResponse extends TicketResponse {

	private TmsEntity customer;
	
	public TmsEntity getCustomer() {
		return customer;
	}
	public void setCustomer(TmsEntity customer) {
		this.customer = customer;
	}
}
