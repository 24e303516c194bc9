/*
 * Declares the drivers SQLite table. Each constant names a column and carries its SQL type, with
 * driver_id unique. The table has no JSON column.
 */
package com.cynoto.tms.mobile.data;

public enum DriversTable implements Table {
	_id("integer primary key autoincrement"),
	driver_id("text unique not null"),
	name("text"),
	truck_id("text"),
	add_id("text"),
	mobile_number("text"),
	mobile_carrier("text"),
	email("text")
	;

	public static final String TABLE_NAME = "drivers";

	private String attributes;

	DriversTable(String attr) {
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
	
}
