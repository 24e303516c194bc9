/*
 * Declares the tickets SQLite table, one constant per column with its SQL type and constraints.
 * Scalar ticket fields are flattened into separate columns, while the json column keeps the full
 * ticket.
 */
package com.cynoto.tms.mobile.data;

import java.util.ArrayList;
import java.util.List;

public enum TicketsTable implements Table {
	_id("integer primary key autoincrement"),
	ticket_id("text unique not null"),
	ticket_number("text not null"),
	/**
	 * CursorMappers neither writes nor reads pending or cancelled.
	 */
	pending("integer"),
	/**
	 * completed, deleted and eta hold epoch milliseconds; CursorMappers writes them from
	 * ServiceDateTime values and reads them back into the same type.
	 */
	completed("integer"),
	deleted("integer"),
	cancelled("integer"),
	customer_name("text"),
	driver_id("text"),
	truck_id("text"),
	location_address1("text"),
	location_city("text"),
	location_state("text"),
	location_zip("text"),
	/**
	 * Coordinates are kept as text, matching the string latitude and longitude values that
	 * CursorMappers copies.
	 */
	location_lat("text"),
	location_lng("text"),
	reason("text"),
	status("text"),
	eta("integer"),
	vehicle_color("text"),
	vehicle_year("text"),
	vehicle_make("text"),
	vehicle_model("text"),
	total_charges("numeric"),
	json("text not null")
	;

	public static final String TABLE_NAME = "tickets";

	private String attributes;

	TicketsTable(String attr) {
		this.attributes = attr;
	}

	@Override
	public String getAttributes() {
		return attributes;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	public static String[] stringValues(){
		List<String> l = new ArrayList<String>();
		for(TicketsTable e : TicketsTable.values()){
			l.add(e.toString());
		}
		return l.toArray(new String[l.size()]);
	}
	
}
