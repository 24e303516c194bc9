/*
 * Bean for one place: postal parts and a formatted address, coordinates with heading and speed, an
 * order key, a lot flag with a lot id, a timestamp and two free-text fields. Every field is a
 * reference or boxed type, so any of them may be null when a source leaves it out. No setter
 * checks or converts its value.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;
import java.util.UUID;

/**
 * A place on a ticket or a lot; lat and lng are kept as text, as the mobile store holds them.
 */
public class TmsLocation {
	/**
	 * Stays null until a caller assigns an id; nothing here creates one.
	 */
	private UUID id;
	private String name;
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String zip;
	private String country;
	private String xstreet;
	private String landmark;
	/**
	 * Kept separately from the address parts above; nothing here keeps the two in step.
	 */
	private String formattedAddress;
	private String addressType;
	/**
	 * Stored as given, with no check that the text is a number.
	 */
	private String lat;
	private String lng;
	/**
	 * Boxed, unlike the int in TmsTrackVector, so a missing heading stays null instead of reading
	 * as 0.
	 */
	private Integer direction;
	private Integer speed;
	/**
	 * Order key among locations; nothing here checks it for gaps or duplicates.
	 */
	private Integer sort;
	/**
	 * Three states: true, false or null when unknown.
	 */
	private Boolean isLot;
	/**
	 * Nothing here ties lotId to isLot; either can be set without the other.
	 */
	private UUID lotId;
	/**
	 * A ServiceDateTime that wraps a java.util.Date.
	 */
	private ServiceDateTime transDate;
	/**
	 * Stored as given; this class never reads or parses raw or data.
	 */
	private String raw;
	private String data;

	public UUID getId() {
		return id;
	}

	public void setId(UUID id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getXstreet() {
		return xstreet;
	}

	public void setXstreet(String xstreet) {
		this.xstreet = xstreet;
	}

	public String getLandmark() {
		return landmark;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public String getFormattedAddress() {
		return formattedAddress;
	}

	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public Integer getDirection() {
		return direction;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public Integer getSpeed() {
		return speed;
	}

	public void setSpeed(Integer speed) {
		this.speed = speed;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	/**
	 * Returns the Boolean object, so a caller that unboxes it, as in if (loc.getIsLot()), throws
	 * NullPointerException while it is unset.
	 */
	public Boolean getIsLot() {
		return isLot;
	}

	public void setIsLot(Boolean isLot) {
		this.isLot = isLot;
	}

	public UUID getLotId() {
		return lotId;
	}

	public void setLotId(UUID lotId) {
		this.lotId = lotId;
	}

	public ServiceDateTime getTransDate() {
		return transDate;
	}

	public void setTransDate(ServiceDateTime transDate) {
		this.transDate = transDate;
	}

	public String getRaw() {
		return raw;
	}

	public void setRaw(String raw) {
		this.raw = raw;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
