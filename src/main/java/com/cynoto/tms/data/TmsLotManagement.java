/*
 * Holds lot-related fields for a vehicle as a StateObject: timestamps for arrival, departure,
 * release, next accrual and auction, the entities that picked up, released and received the
 * vehicle, and storage settings. Every method is a direct getter or setter, so nothing here
 * derives storageDays from the dates or checks that offLot comes after onLot. Each value is
 * whatever the caller last stored.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.UUID;

/**
 * Class for vehicle lot management fields.
 *
 */
public class TmsLotManagement extends StateObject
{
	private ServiceDateTime auctionDate;
	private String lotPosition;
	private ServiceDateTime nextAccrual;
	private ServiceDateTime offLot;
	/**
	 * onLot and offLot are ServiceDateTime values here, unlike the Boolean onLot criterion of the
	 * same name in TmsFilter.
	 */
	private ServiceDateTime onLot;
	private TmsEntity pickedUpBy;
	private String policeHold;
	private ServiceDateTime released;
	/**
	 * releasedBy holds a whole entity object while releasedByUserId holds only an id; they are set
	 * independently and nothing keeps them in agreement.
	 */
	private TmsEntity releasedBy;
	private UUID releasedByUserId;
	private TmsEntity releasedTo;
	/**
	 * storageDays is a whole Integer while storageDelay is a Double and can hold fractions; both
	 * stay null until set.
	 */
	private Integer storageDays;
	private Double storageDelay;
	private TmsStorageInterval storageInterval;
	private String vehicleDisposition;
	
	/**
	 * The class only stores which of the two intervals applies; no counting of storage time
	 * happens here.
	 */
	public enum TmsStorageInterval
	{
		midnight,
		twentyFour
	}
	
	public TmsEntity getReleasedBy() { return releasedBy; }
	public void setReleasedBy( TmsEntity releasedBy ) { this.releasedBy = releasedBy; }

	public TmsEntity getReleasedTo() { return releasedTo; }
	public void setReleasedTo( TmsEntity releasedTo ) { this.releasedTo = releasedTo; }

	public ServiceDateTime getOnLot() { return onLot; }
	public void setOnLot( ServiceDateTime onLot ) { this.onLot = onLot; }

	public ServiceDateTime getOffLot() { return offLot; }
	public void setOffLot( ServiceDateTime offLot ) { this.offLot = offLot; }

	public ServiceDateTime getReleased() { return released; }
	public void setReleased( ServiceDateTime released ) { this.released = released; }

	public String getLotPosition() { return lotPosition; }
	public void setLotPosition( String lotPosition ) { this.lotPosition = lotPosition; }

	public Double getStorageDelay() { return storageDelay; }
	public void setStorageDelay( Double storageDelay ) { this.storageDelay = storageDelay; }

	public Integer getStorageDays() { return storageDays; }
	public void setStorageDays( Integer storageDays ) { this.storageDays = storageDays; }
	
	public String getPoliceHold() { return policeHold; }
	public void setPoliceHold( String policeHold ) { this.policeHold = policeHold; }
	
	public String getVehicleDisposition() { return vehicleDisposition; }
	public void setVehicleDisposition( String vehicleDisposition ) { this.vehicleDisposition = vehicleDisposition; }
	
	public ServiceDateTime getAuctionDate() { return auctionDate; }
	public void setAuctionDate( ServiceDateTime auctionDate ) { this.auctionDate = auctionDate; }
	
	public TmsStorageInterval getStorageInterval() { return storageInterval; }
	public void setStorageInterval( TmsStorageInterval storageInterval ) { this.storageInterval = storageInterval; }

	public ServiceDateTime getNextAccrual() { return nextAccrual; }
	public void setNextAccrual( ServiceDateTime nextAccrual ) { this.nextAccrual = nextAccrual; }

	public TmsEntity getPickedUpBy() { return pickedUpBy; }
	public void setPickedUpBy( TmsEntity pickedUpBy ) { this.pickedUpBy = pickedUpBy; }

	public UUID getReleasedByUserId() { return releasedByUserId; }
	public void setReleasedByUserId( UUID releasedByUserId ) { this.releasedByUserId = releasedByUserId; }
}
