/*
 * Event record created through static factory methods, one pair per Category, because every
 * constructor is private. In each pair, the short form passes null for sticky, expiration and
 * viewableRoles to the long form. The long form calls the seven-argument constructor, which stores
 * the trailing string values as the message array. The order of those strings is fixed by each
 * factory and differs by category, so readers of message must know which factory built the event.
 * The factories never set eventDate, confirmedBy, confirmedOn or groupId; those fields are set
 * only through the setters. MAP_EVENT returns an instance with every field null.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.UUID;

public class TmsEvent	extends StateObject
{
	/**
	 * Each constant matches one pair of factory methods below with the same name.
	 */
	public enum Category	{
		LOGIN, TICKET, TRUCK, DRIVER, LOT, INVOICE, SETTINGS, DISPATCHER, PAYMENT 		
	}

	
	/**
	 * Positional values from the factory, such as ticketNumber, ticketStatus, truckName and
	 * userRealname for TICKET; the meaning of each slot depends on category.
	 */
	private String[] message;
	private Category category;
	private UUID relatedId;
	private ServiceDateTime eventDate;
	private UUID confirmedBy;
	private ServiceDateTime expiration;
	private Boolean sticky;
	private ServiceDateTime confirmedOn;
	private String type;
	private UUID groupId;
	private String viewableRoles;
	
	/**
	 * Leaves every field null; reached through MAP_EVENT.
	 */
	private TmsEvent()	{}
	
	/**
	 * Short constructor form that passes null for sticky, expiration and viewableRoles.
	 */
	private TmsEvent( Category category, String type, UUID relatedId, String ... values)	{
		this(category, type, relatedId, null,null,null,values);
	}
	
	/**
	 * The varargs array is stored by reference. When values are passed one by one, Java builds a
	 * fresh array; when a caller passes an existing array, that same array is kept.
	 */
	private TmsEvent( Category category, String type, UUID relatedId,
					Boolean sticky, ServiceDateTime expiration, String viewableRoles, String ... values)
	{
		this.category = category;
		this.type = type;
		this.relatedId = relatedId;
		this.message = values;
		this.sticky = sticky;
		this.expiration = expiration;
		this.viewableRoles = viewableRoles;
	}

	/**
	 * Builds a LOGIN event with the user id as relatedId and message holding only userRealname.
	 */
	public static TmsEvent LOGIN( String type, UUID userId, String userRealname)	{
		return LOGIN( type, userId, null, null, null, userRealname);
	}

	
	public static TmsEvent LOGIN( String type, UUID userId, Boolean sticky, ServiceDateTime expiration, String viewableRoles, String userRealname)
	{
		return new TmsEvent(Category.LOGIN, type, userId, sticky, expiration, viewableRoles, userRealname);
	}
	
	/**
	 * The message order is ticketNumber, ticketStatus, truckName, userRealname.
	 */
	public static TmsEvent TICKET( String type, UUID ticketId, String ticketNumber, String ticketStatus, String truckName, String userRealname)	{
		return TICKET( type, ticketId, null,null,null, ticketNumber, ticketStatus, truckName, userRealname);
	}
		
	public static TmsEvent TICKET( String type, UUID ticketId, 
								Boolean sticky, ServiceDateTime expiration, String viewableRoles, 
								String ticketNumber, String ticketStatus, String truckName, String userRealname)
	{
		return new TmsEvent(Category.TICKET, type, ticketId, sticky, expiration, viewableRoles, 
				ticketNumber, ticketStatus, truckName, userRealname);
	}
	
	/**
	 * The message order is truckName, truckDescription, driverName, userRealname.
	 */
	public static TmsEvent TRUCK( String type, UUID truckId, String truckName, String truckDescription, String driverName, String userRealname)
	{
		return TRUCK( type, truckId, null, null, null, truckName, truckDescription, driverName, userRealname);
	}
	
	public static TmsEvent TRUCK( String type, UUID truckId,
							Boolean sticky, ServiceDateTime expiration, String viewableRoles,
							String truckName, String truckDescription, String driverName, String userRealname)
	{
		return new TmsEvent(Category.TRUCK, type, truckId, sticky, expiration, viewableRoles, 
				truckName, truckDescription, driverName, userRealname);
	}
	
	/**
	 * The message order is driverName, driverDescription, userRealname, three entries where
	 * TICKET, TRUCK and LOT use four.
	 */
	public static TmsEvent DRIVER( String type, UUID driverId, String driverName, String driverDescription, String userRealname)	{
		return DRIVER( type, driverId, null,null,null, driverName, driverDescription, userRealname);
	}
	
	public static TmsEvent DRIVER( String type, UUID driverId, 
									Boolean sticky, ServiceDateTime expiration, String viewableRoles, 
									String driverName, String driverDescription, String userRealname)	{
		return new TmsEvent(Category.DRIVER, type, driverId, sticky, expiration, viewableRoles, 
								driverName, driverDescription, userRealname);
	}
	
	/**
	 * The message order is lotName, lotDescription, ticketNumber, userRealname.
	 */
	public static TmsEvent LOT( String type, UUID lotId, String lotName, String lotDescription, String ticketNumber, String userRealname)
	{
		return LOT( type, lotId, null, null, null, lotName, lotDescription, ticketNumber, userRealname);
	}

	public static TmsEvent LOT( String type, UUID lotId, 
								Boolean sticky, ServiceDateTime expiration, String viewableRoles,
								String lotName, String lotDescription, String ticketNumber, String userRealname)
	{
		return new TmsEvent(Category.LOT, type, lotId, sticky, expiration, viewableRoles, 
				lotName, lotDescription, ticketNumber, userRealname);
	}
	
	/**
	 * The message holds two entries, invoiceNumber then userRealname.
	 */
	public static TmsEvent INVOICE( String type, UUID invoiceId, String invoiceNumber, String userRealname)
	{
		return INVOICE( type, invoiceId, null, null, null, invoiceNumber,  userRealname);
	}
	
	public static TmsEvent INVOICE( String type, UUID invoiceId, Boolean sticky, ServiceDateTime expiration,
								String viewableRoles, String invoiceNumber, String userRealname)
	{
		return new TmsEvent( Category.INVOICE, type, invoiceId, sticky, expiration, viewableRoles, 
				invoiceNumber, userRealname);
	}
	
	/**
	 * SETTINGS, DISPATCHER and PAYMENT share this shape: a generic relatedId and a message holding
	 * only userRealname.
	 */
	public static TmsEvent SETTINGS( String type, UUID relatedId, String userRealname)	{
		return SETTINGS( type, relatedId, null, null, null, userRealname);
	}
	
	public static TmsEvent SETTINGS( String type, UUID relatedId, Boolean sticky, ServiceDateTime expiration,
									String viewableRoles, String userRealname)
	{
		return new TmsEvent( Category.SETTINGS, type, relatedId, sticky, expiration, viewableRoles, userRealname);
	}
	
	public static TmsEvent DISPATCHER( String type, UUID relatedId, String userRealname)	{
		return DISPATCHER( type, relatedId, null, null, null, userRealname);
	}
	
	public static TmsEvent DISPATCHER( String type, UUID relatedId, Boolean sticky, ServiceDateTime expiration,
									String viewableRoles, String userRealname)
	{
		return new TmsEvent( Category.DISPATCHER, type, relatedId, sticky, expiration, viewableRoles, userRealname);
	}
	
	public static TmsEvent PAYMENT( String type, UUID relatedId, String userRealname)	{
		return PAYMENT( type, relatedId, null, null, null, userRealname);
	}
	
	public static TmsEvent PAYMENT( String type, UUID relatedId, Boolean sticky, ServiceDateTime expiration,
									String viewableRoles, String userRealname)
	{
		return new TmsEvent( Category.PAYMENT, type, relatedId, sticky, expiration, viewableRoles, userRealname);
	}	
	
	/**
	 * Returns a bare instance with no category or message, to be filled through the setters.
	 */
	public static TmsEvent MAP_EVENT() {
		return new TmsEvent();
	}
	
	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * event.
	 */
	public String[] getMessage() {
		return message;
	}
	
	public void setMessage(String[] message) {
		this.message = message;
	}
	
	public Category getCategory()  {
		return category;
	}
	
	public void setCategory(Category category) {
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
	
	public UUID getConfirmedBy() {
		return confirmedBy;
	}
	
	public void setConfirmedBy(UUID confirmedBy) {
		this.confirmedBy = confirmedBy;
	}
	
	public ServiceDateTime getExpiration() {
		return expiration;
	}
	
	public void setExpiration(ServiceDateTime expiration)	{
		this.expiration = expiration;
	}

	public String getViewableRoles() {
		return viewableRoles;
	}

	public void setViewableRoles(String viewableRoles)	{
		this.viewableRoles = viewableRoles;
	}

	public Boolean getSticky() {
		return sticky;
	}

	public void setSticky(Boolean sticky) {
		this.sticky = sticky;
	}

	public ServiceDateTime getConfirmedOn() {
		return confirmedOn;
	}

	public void setConfirmedOn(ServiceDateTime confirmedOn) {
		this.confirmedOn = confirmedOn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public UUID getGroupId() {
		return groupId;
	}

	public void setGroupId(UUID groupId) {
		this.groupId = groupId;
	}
}
