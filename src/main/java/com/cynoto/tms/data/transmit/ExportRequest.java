/*
 * Request giving a from and to ServiceDate range for an export. Nothing here checks that from
 * precedes to or that either one is set.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.restservice.data.ServiceDate;

public class ExportRequest extends TmsRequest{
	ServiceDate		from;
	ServiceDate		to;
	
	public ServiceDate getFrom() {
		return from;
	}
	public void setFrom(ServiceDate from) {
		this.from = from;
	}
	public ServiceDate getTo() {
		return to;
	}
	public void setTo(ServiceDate to) {
		this.to = to;
	}

}
