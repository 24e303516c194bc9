/*
 * Mutable data holder for one driver record, built on StateObject. Each field has a plain getter
 * and setter pair with no checks, defaults or derived values, so a new instance has every field
 * null until a caller sets it. The driver's duty state is a two-value enum, and the truck link is
 * held as a UUID rather than as a truck object.
 */
package com.cynoto.tms.data;

import java.util.UUID;

public class TmsDriver	extends StateObject
{
	/**
	 * Two duty states; the constants are lower case, so name() returns "on_duty" or "off_duty".
	 */
	public enum DriverDuty
	{
		on_duty, off_duty
	}
	
	private String name;
	/**
	 * A single phone object, unlike TmsEntity, which keeps a list of phones.
	 */
	private TmsPhone phone;
	private String description;
	private String mobileNumber;
	private String mobileCarrier;
	private String email;
	/**
	 * Refers to the truck by id only; nothing here loads or checks that truck.
	 */
	private UUID truckId;
	private UUID addId;
	private String integrationId;
	/**
	 * Boxed Double, so null stays possible and means the rate was never set; unboxing a null here
	 * would throw.
	 */
	private Double commissionRate;
	private DriverDuty duty;
	
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public TmsPhone getPhone() {
		return phone;
	}
	public void setPhone(TmsPhone phone) {
		this.phone = phone;
	}
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public UUID getTruckId()
	{
		return truckId;
	}
	public void setTruckId(UUID truckId)
	{
		this.truckId = truckId;
	}
	public UUID getAddId()
	{
		return addId;
	}
	public void setAddId(UUID addId)
	{
		this.addId = addId;
	}
	public String getIntegrationId()
	{
		return integrationId;
	}
	public void setIntegrationId(String integrationId)
	{
		this.integrationId = integrationId;
	}
	public Double getCommissionRate()
	{
		return commissionRate;
	}
	public void setCommissionRate(Double commissionRate)
	{
		this.commissionRate = commissionRate;
	}
	public String getMobileCarrier()
	{
		return mobileCarrier;
	}
	public void setMobileCarrier(String mobileCarrier)
	{
		this.mobileCarrier = mobileCarrier;
	}
	public String getEmail()
	{
		return email;
	}
	public void setEmail(String email)
	{
		this.email = email;
	}
	public String getMobileNumber()
	{
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber)
	{
		this.mobileNumber = mobileNumber;
	}
	public DriverDuty getDuty()
	{
		return duty;
	}
	public void setDuty(DriverDuty duty)
	{
		this.duty = duty;
	}
}
