/*
 * Request naming a price, an end date and an interval for an activation. Each field is boxed, so
 * null can mean not given.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.restservice.data.ServiceDateTime;

public class ActivationRequest extends TmsRequest {
	private Double requestedPrice;
	private ServiceDateTime requestedEndDate; // when to terminate
	/**
	 * interval has no unit here and is stored and returned as given.
	 */
	private Integer interval;
	
	public ServiceDateTime getRequestedEndDate() {
		return requestedEndDate;
	}
	public void setRequestedEndDate(ServiceDateTime requestedEndDate) {
		this.requestedEndDate = requestedEndDate;
	}
	public Double getRequestedPrice() {
		return requestedPrice;
	}
	public void setRequestedPrice(Double requestedPrice) {
		this.requestedPrice = requestedPrice;
	}
	public Integer getInterval() {
		return interval;
	}
	public void setInterval(Integer interval) {
		this.interval = interval;
	}
}
