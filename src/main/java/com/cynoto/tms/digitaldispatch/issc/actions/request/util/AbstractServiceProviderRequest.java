/*
 * Base holding the client, contractor and location ids and token that the provider messages share.
 */
package com.cynoto.tms.digitaldispatch.issc.actions.request.util;

public class AbstractServiceProviderRequest implements ISSCDigitalDispatchRequest {

	public String ClientID;
	public String ContractorID;
	public String LocationID;
	public String Token;
	
}
