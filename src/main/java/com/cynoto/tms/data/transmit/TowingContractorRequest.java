/*
 * Request carrying one towing contractor, null until setContractor is called and returned by
 * reference.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTowingContractor;

public class TowingContractorRequest extends TmsRequest {

	private TmsTowingContractor contractor;
	
	public TmsTowingContractor getContractor() {
		return contractor;
	}

	public void setContractor(TmsTowingContractor contractor) {
		this.contractor = contractor;
	}
}
