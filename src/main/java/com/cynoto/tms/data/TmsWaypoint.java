/*
 * Extends TmsLocation with a phase, notes and two UUID links, and converts plain locations into
 * waypoints. fromLocation tries a JSON round trip first and falls back to a field-by-field copy
 * when that fails.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.util.JsonSerializer;

import java.util.UUID;

public class TmsWaypoint extends TmsLocation {
	public enum WaypointPhase{
		enroute,
		loaded,
		unloaded
	}
	
	private WaypointPhase phase;
	private String notes;
	private UUID locationId;
	private UUID ticketId;
	
	/**
	 * Serializes l and reads the JSON back as a TmsWaypoint, so whatever the serializer writes
	 * fills the inherited fields. If either step throws ServiceParseException, mapLocation copies
	 * the fields by hand instead.
	 */
	public static TmsWaypoint fromLocation(TmsLocation l){
		TmsWaypoint w = null;
		JsonSerializer js = new JsonSerializer();
		String locationJson;
		try {
			locationJson = js.serialize(l);
			w = js.deserialize(locationJson, TmsWaypoint.class);
		} catch (JsonSerializer.ServiceParseException e) {
			w = mapLocation(l); // use manual mapper
		}

		return w;
	}

	/**
	 * Copies the inherited location properties one by one through their accessors. Phase, notes,
	 * locationId and ticketId are not set, and any TmsLocation property not listed here is dropped
	 * on this path.
	 */
	private static TmsWaypoint mapLocation(TmsLocation l){
		TmsWaypoint w = new TmsWaypoint();
		w.setAddress1(l.getAddress1());
		w.setAddress2(l.getAddress2());
		w.setAddressType(l.getAddressType());
		w.setCity(l.getCity());
		w.setCountry(l.getCountry());
		w.setData(l.getData());
		w.setDirection(l.getDirection());
		w.setFormattedAddress(l.getFormattedAddress());
		w.setId(l.getId());
		w.setIsLot(l.getIsLot());
		w.setLandmark(l.getLandmark());
		w.setLat(l.getLat());
		w.setLng(l.getLng());
		w.setLotId(l.getLotId());
		w.setName(l.getName());
		w.setRaw(l.getRaw());
		w.setSort(l.getSort());
		w.setSpeed(l.getSpeed());
		w.setState(l.getState());
		w.setTransDate(l.getTransDate());
		w.setXstreet(l.getXstreet());
		w.setZip(l.getZip());
		return w;
	}
	public WaypointPhase getPhase() {
		return phase;
	}

	public void setPhase(WaypointPhase phase) {
		this.phase = phase;
	}
	
	public String getNotes(){
		return notes;
	}
	
	public void setNotes(String notes){
		this.notes = notes;
	}

	public UUID getLocationId() {
		return locationId;
	}

	public void setLocationId(UUID locationId) {
		this.locationId = locationId;
	}

	public UUID getTicketId() {
		return ticketId;
	}

	public void setTicketId(UUID ticketId) {
		this.ticketId = ticketId;
	}

}
