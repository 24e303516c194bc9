/*
 * Status update for a dispatch that declares its own client, contractor and location ids rather
 * than inheriting them, so it has no Token field.
 */
package com.cynoto.tms.digitaldispatch.issc.actions.request;

import com.cynoto.tms.digitaldispatch.issc.actions.request.util.ISSCDigitalDispatchRequest;

public class ServiceProviderDispatchStatusRequest implements ISSCDigitalDispatchRequest {

	public String DispatchID;
	public String ContractorID;
	public String ClientID;
	public String LocationID;

	public String Source;
	/**
	 * Free text; the StatusType enum names the kinds but this field does not enforce them.
	 */
	public String StatusType;
	
	public String EventTimeUTC;
	public String SentTimeUTC;


	/**
	 * Boxed, so a missing position stays null instead of 0.0.
	 */
	public Double Latitude;
	public Double Longitude;
	public String GPSLastUpdateTimeUTC;
	public String Driver;
	public Integer NumberOfMinutesAway;
	public String Reason;
	public String ServiceName;
	
}
