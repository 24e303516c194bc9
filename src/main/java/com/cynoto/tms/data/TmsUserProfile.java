/*
 * Links a user id to a driver id and a truck id; only the ids are held, and any of them may be
 * null.
 */
package com.cynoto.tms.data;

import java.util.UUID;

public class TmsUserProfile {
	private UUID userId;
	private UUID driverId;
	private UUID truckId;

	public UUID getUserId() {
		return userId;
	}

	public void setUserId(UUID userId) {
		this.userId = userId;
	}

	public UUID getDriverId() {
		return driverId;
	}

	public void setDriverId(UUID driverId) {
		this.driverId = driverId;
	}

	public UUID getTruckId() {
		return truckId;
	}

	public void setTruckId(UUID truckId) {
		this.truckId = truckId;
	}
}
