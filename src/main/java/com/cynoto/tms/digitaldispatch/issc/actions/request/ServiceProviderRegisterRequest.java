/*
 * Registration message adding a tax id, the provider's name and phone, and a contact name and
 * phone to the inherited identity and token fields.
 */
package com.cynoto.tms.digitaldispatch.issc.actions.request;

import com.cynoto.tms.digitaldispatch.issc.actions.request.util.AbstractServiceProviderRequest;

public class ServiceProviderRegisterRequest extends AbstractServiceProviderRequest {

	public String TaxID;
	public String ProviderName;
	
	public String ProviderPhone;
	public String ContactName;
	public String ContactPhone;
	
	
	
	
}
