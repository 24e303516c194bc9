/*
 * Message answering a dispatch with dispatch and job ids, the provider's answer, and optional ETA,
 * source, rejection, ETA explanation and contact details, on top of the inherited identity and
 * token fields.
 */
package com.cynoto.tms.digitaldispatch.issc.actions.request;

import com.cynoto.tms.digitaldispatch.issc.actions.request.util.AbstractServiceProviderRequest;

public class ServiceProviderDispatchResponseRequest extends AbstractServiceProviderRequest {

	public String DispatchID;
	public String JobID;
	public String ServiceProviderResponse;
	
	public Integer ETA;
	public String Source;
	public String SimulateResponse;
	public String RejectDescription;
	public String ETAExplanation;
	public String ProviderContactName;
	public String ProviderPhoneNumber;
	
	/**
	 * The answer field above is a String, so these four names are not enforced by its type.
	 */
	public static enum ResponseType {
		Accepted,
		Rejected,
		PhoneCallRequested,
		MoreTimeRequested
	}
	
	
}
