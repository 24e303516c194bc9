/*
 * Declares the presets SQLite table. Each preset is stored only as its id plus the whole ticket as
 * JSON, one constant per column with its SQL type and constraints.
 */
package com.cynoto.tms.mobile.data;

import java.util.ArrayList;
import java.util.List;

public enum PresetsTable implements Table {
	_id("integer primary key autoincrement"),
	preset_id("text unique not null"),
	json("text not null")
	;

	public static final String TABLE_NAME = "presets";

	private String attributes;

	PresetsTable(String attr) {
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
	
	/**
	 * Returns the column names in declaration order.
	 */
	public static String[] stringValues(){
		List<String> l = new ArrayList<String>();
		for(PresetsTable e : PresetsTable.values()){
			l.add(e.toString());
		}
		return l.toArray(new String[l.size()]);
	}
}
