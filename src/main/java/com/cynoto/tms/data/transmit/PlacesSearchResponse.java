/*
 * Reply holding a list of places, each with only a public name field.
 */
package com.cynoto.tms.data.transmit;

import java.util.List;

public class PlacesSearchResponse extends TmsResponse {
	private List<Place> places;

	public List<Place> getPlaces() {
		return places;
	}

	public void setPlaces(List<Place> places) {
		this.places = places;
	}

	public static class Place {
		public String name;
	}

}
