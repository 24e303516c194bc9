/*
 * Request carrying one customer as a TmsEntity, stored and returned by reference.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsEntity;

public class CustomerRequest extends TmsRequest{
	private TmsEntity customer;

	public TmsEntity getCustomer() {
		return customer;
	}

	public void setCustomer(TmsEntity customer) {
		this.customer = customer;
	}
}
