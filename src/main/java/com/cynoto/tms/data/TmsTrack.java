/*
 * Tracks are compared by lat, lng and the Date inside time, not by the time wrapper, so two
 * wrappers around the same instant are treated as the same point.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.Objects;

/**
 * One point of a ticket's track. Equal by value, as TmsTrackSet compares and hashes its tracks.
 */
public class TmsTrack {
	private String lat;
	private String lng;
	private ServiceDateTime time;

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

	public ServiceDateTime getTime() {
		return time;
	}

	public void setTime(ServiceDateTime time) {
		this.time = time;
	}

	/**
	 * All three fields are mutable, so changing a track after adding it to a hash-based set
	 * changes its hash and the set can no longer find it.
	 */
	@Override
	public int hashCode() {
		// Hashes the inner Date to match equals; a null time, or a wrapper with no date,
		// contributes null.
		return Objects.hash(lat, lng, time == null ? null : time.getDate());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TmsTrack other = (TmsTrack) obj;
		// For example, two tracks at "1.5","2.5" whose times wrap equal Dates are equal; "1.5" and
		// "1.50" are not, because lat and lng compare as text.
		return Objects.equals(lat, other.lat) && Objects.equals(lng, other.lng)
				&& Objects.equals(time == null ? null : time.getDate(), other.time == null ? null : other.time.getDate());
	}
}
