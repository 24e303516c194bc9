/*
 * Bean on top of StateObject with double coordinates and int heading and speed; because they are
 * primitives, an unset field reads as 0, not null.
 */
package com.cynoto.tms.data;

/**
 * One position report of a truck.
 */
public class TmsTrackVector extends StateObject {
	private double lat;
	private double lng;
	/**
	 * No range check is made; any int is stored as given.
	 */
	private int direction;
	/**
	 * Copied into requests as TmsRequest.location.
	 */
	private int speed;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
}
