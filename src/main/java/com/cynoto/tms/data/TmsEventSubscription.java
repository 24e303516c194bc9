/*
 * Flat record that joins an event's fields to a subscription's fields: eventId, message, type,
 * category, relatedId, dates, sticky, confirmation and viewableRoles, plus subscriptionId,
 * subscriptionType, params, owner, editable, groupId and subscriptionEventId. It extends
 * StateObject and is filled only through its setters; nothing here copies values from a TmsEvent
 * or checks that the two halves match. Every field is boxed or a reference, so any may be null.
 * toString lists all seventeen fields in a fixed order, starting with the subscription fields, and
 * prints message element by element.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.Arrays;
import java.util.UUID;

public class TmsEventSubscription	extends StateObject {
	
	/**
	 * Id of the event this row carries, held apart from subscriptionId and subscriptionEventId.
	 */
	private UUID eventId;

	/**
	 * Same positional array as in TmsEvent; element meaning depends on category.
	 */
	private String[] message;
	private String type;
	/**
	 * Reuses TmsEvent.Category, so both types share one set of category values.
	 */
	private TmsEvent.Category category;
	private UUID relatedId;
	private ServiceDateTime eventDate;
	private ServiceDateTime expiration;
	private Boolean sticky;
	private UUID confirmedBy;
	private ServiceDateTime confirmedOn;
	private String viewableRoles;
	private UUID subscriptionId;
	
	private String subscriptionType;
	/**
	 * Kept as raw text; nothing here parses or checks it.
	 */
	private String params;
	private UUID subscriptionOwner;
	/**
	 * Boxed Boolean, so null means not set and unboxing it would throw.
	 */
	private Boolean editable;
	
	private UUID groupId;
	private UUID subscriptionEventId;
	
	public UUID getEventId() {
		return eventId;
	}
	public void setEventId(UUID eventId) {
		this.eventId = eventId;
	}
	public UUID getGroupId() {
		return groupId;
	}
	public void setGroupId(UUID groupId) {
		this.groupId = groupId;
	}
	/**
	 * Returns the stored array reference, not a copy.
	 */
	public String[] getMessage() {
		return message;
	}
	/**
	 * Stores the caller's array as is, so later changes to it by the caller show up here.
	 */
	public void setMessage(String[] message) {
		this.message = message;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public TmsEvent.Category getCategory() {
		return category;
	}
	public void setCategory(TmsEvent.Category category) {
		this.category = category;
	}
	public UUID getRelatedId() {
		return relatedId;
	}
	public void setRelatedId(UUID relatedId) {
		this.relatedId = relatedId;
	}
	public ServiceDateTime getEventDate() {
		return eventDate;
	}
	public void setEventDate(ServiceDateTime eventDate) {
		this.eventDate = eventDate;
	}
	public String getViewableRoles() {
		return viewableRoles;
	}
	public void setViewableRoles(String viewableRoles) {
		this.viewableRoles = viewableRoles;
	}
	public ServiceDateTime getExpiration() {
		return expiration;
	}
	public void setExpiration(ServiceDateTime expiration) {
		this.expiration = expiration;
	}
	public Boolean getSticky() {
		return sticky;
	}
	public void setSticky(Boolean sticky) {
		this.sticky = sticky;
	}
	public UUID getConfirmedBy() {
		return confirmedBy;
	}
	public void setConfirmedBy(UUID confirmedBy) {
		this.confirmedBy = confirmedBy;
	}
	public ServiceDateTime getConfirmedOn() {
		return confirmedOn;
	}
	public void setConfirmedOn(ServiceDateTime confirmedOn) {
		this.confirmedOn = confirmedOn;
	}
	public UUID getSubscriptionId() {
		return subscriptionId;
	}
	public void setSubscriptionId(UUID subscriptionId) {
		this.subscriptionId = subscriptionId;
	}
	public String getSubscriptionType() {
		return subscriptionType;
	}
	public void setSubscriptionType(String subscriptionType) {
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
	public UUID getSubscriptionEventId() {
		return subscriptionEventId;
	}
	public void setSubscriptionEventId(UUID subscriptionEventId) {
		this.subscriptionEventId = subscriptionEventId;
	}
	/**
	 * Arrays.toString prints message as "[a, b]", or as "null" when the array is null. The other
	 * fields go through string concatenation, so a null field prints as "null" instead of
	 * throwing.
	 */
	@Override
	public String toString() {
		return "TmsEventSubscription [subscriptionEventId=" + subscriptionEventId + ", subscriptionId=" + subscriptionId + ", subscriptionType="
				+ subscriptionType + ", params=" + params + ", subscriptionOwner=" + subscriptionOwner + ", editable=" + editable + ", eventId=" + eventId
				+ ", groupId=" + groupId + ", message=" + Arrays.toString(message) + ", type=" + type + ", category="
				+ category + ", relatedId=" + relatedId + ", eventDate=" + eventDate + ", viewableRoles="
				+ viewableRoles + ", expiration=" + expiration + ", sticky=" + sticky + ", confirmedBy=" + confirmedBy
				+ ", confirmedOn=" + confirmedOn + "]";
	}
	
		
	
}
