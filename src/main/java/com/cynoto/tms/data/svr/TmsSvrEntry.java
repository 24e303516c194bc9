/*
 * Holds one entry with identifiers for itself, its authorizer and a vehicle, an inventory number
 * and a lot address. It also has timestamps for the transaction, deletion, arrival on the lot,
 * release and departure. Every field is a plain nullable value with a getter and setter and no
 * checks.
 */
package com.cynoto.tms.data.svr;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.UUID;

public class TmsSvrEntry {
	private UUID	id;
	private ServiceDateTime transDate;
	/**
	 * deleted is a date rather than a boolean, so null is its only not-set value.
	 */
	private ServiceDateTime deleted;
	private UUID authorizerId;
	private String inventoryNumber;
	private String lotAddress;
	/**
	 * The three lot dates are independent fields, and nothing here requires onLotDate to come
	 * before releasedDate or offLotDate.
	 */
	private ServiceDateTime onLotDate;
	private ServiceDateTime releasedDate;
	private ServiceDateTime offLotDate;
	private UUID vehicleId;
	
	public UUID getId() {
		return id;
	}
	public void setId(UUID id) {
		this.id = id;
	}
	public ServiceDateTime getTransDate() {
		return transDate;
	}
	public void setTransDate(ServiceDateTime transDate) {
		this.transDate = transDate;
	}
	public UUID getAuthorizerId() {
		return authorizerId;
	}
	public void setAuthorizerId(UUID authorizerId) {
		this.authorizerId = authorizerId;
	}
	public String getInventoryNumber() {
		return inventoryNumber;
	}
	public void setInventoryNumber(String inventoryNumber) {
		this.inventoryNumber = inventoryNumber;
	}
	public String getLotAddress() {
		return lotAddress;
	}
	public void setLotAddress(String lotAddress) {
		this.lotAddress = lotAddress;
	}
	public ServiceDateTime getDeleted() {
		return deleted;
	}
	public void setDeleted(ServiceDateTime deleted) {
		this.deleted = deleted;
	}
	public ServiceDateTime getOnLotDate() {
		return onLotDate;
	}
	public void setOnLotDate(ServiceDateTime onLotDate) {
		this.onLotDate = onLotDate;
	}
	public ServiceDateTime getReleasedDate() {
		return releasedDate;
	}
	public void setReleasedDate(ServiceDateTime releasedDate) {
		this.releasedDate = releasedDate;
	}
	public ServiceDateTime getOffLotDate() {
		return offLotDate;
	}
	public void setOffLotDate(ServiceDateTime offLotDate) {
		this.offLotDate = offLotDate;
	}
	public UUID getVehicleId() {
		return vehicleId;
	}
	public void setVehicleId(UUID vehicleId) {
		this.vehicleId = vehicleId;
	}

}
