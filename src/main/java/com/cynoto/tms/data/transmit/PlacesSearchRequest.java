/*
 * Request holding search text and an optional position; lat and lng are boxed, so they can be left
 * null when no position is known.
 */
package com.cynoto.tms.data.transmit;

public class PlacesSearchRequest extends TmsRequest {
	private String search;
	private Double lat;
	private Double lng;

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}
}
