/*
 * Deprecated truck position sample: coordinates as strings, heading and speed as nullable
 * integers, plus a timestamp and a provider code. isUpdated reports whether another sample differs
 * in position or motion.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;
import com.cynoto.tms.Tms;

@Deprecated
public class TmsTruckLocation extends StateObject {
	private String lat;
	private String lng;
	private Integer direction;
	private Integer speed;
	private ServiceDateTime time;
	private Tms.ProviderCode provider;

	/**
	 * Returns true at the first of lat, lng, speed or direction that differs, with null matching
	 * only null. Time and provider are ignored. Strings compare by text, so "1.0" against "1.00"
	 * counts as a change. tl must not be null.
	 */
	public boolean isUpdated(TmsTruckLocation tl){
		if( lat != null ? !lat.equals(tl.getLat()) : tl.getLat() != null) return true;
		if( lng != null ? !lng.equals(tl.getLng()) : tl.getLng() != null) return true;
		if(speed != null ? !speed.equals(tl.getSpeed()) : tl.getSpeed() != null) return true;
		if( direction != null ? !direction.equals(tl.getDirection()) : tl.getDirection() != null) return true;
		return false;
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

	public ServiceDateTime getTime() {
		return time;
	}
	public void setTime(ServiceDateTime time) {
		this.time = time;
	}
	public Tms.ProviderCode getProvider() {
		return provider;
	}
	public void setProvider(Tms.ProviderCode provider) {
		this.provider = provider;
	}
	public Integer getSpeed() {
		return speed;
	}
	public void setSpeed(Integer speed) {
		this.speed = speed;
	}
	

}
