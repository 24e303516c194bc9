/*
 * Describes one notification subscription: its id, delivery channel, owner, an editable flag and a
 * params string that this class stores without reading.
 */
package com.cynoto.tms.data;

import java.util.UUID;

public class TmsSubscriptions {

	public static enum SubscriptionType {EMAIL, SMS, GLASS, APN, GCM}
	
	/**
	 * These fields have package access, so classes in com.cynoto.tms.data can read and write them
	 * directly, bypassing the accessors.
	 */
	UUID subscriptionId;
	SubscriptionType subscriptionType;
	String params;
	UUID subscriptionOwner;
	Boolean editable;
	
	public UUID getSubscriptionId() {
		return subscriptionId;
	}
	public void setSubscriptionId(UUID subscriptionId) {
		this.subscriptionId = subscriptionId;
	}
	public SubscriptionType getSubscriptionType() {
		return subscriptionType;
	}
	public void setSubscriptionType(SubscriptionType subscriptionType) {
		this.subscriptionType = subscriptionType;
	}
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public UUID getSubscriptionOwner() {
		return subscriptionOwner;
	}
	public void setSubscriptionOwner(UUID subscriptionOwner) {
		this.subscriptionOwner = subscriptionOwner;
	}
	public Boolean getEditable() {
		return editable;
	}
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}
}
