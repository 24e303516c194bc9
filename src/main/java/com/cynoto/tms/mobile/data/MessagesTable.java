/*
 * Declares the messages SQLite table, one constant per column with its SQL type. Unlike the
 * accounts, drivers, presets and tickets tables, its message id is not declared unique, and it has
 * no json column.
 */
package com.cynoto.tms.mobile.data;

import java.util.ArrayList;
import java.util.List;

public enum MessagesTable implements Table {
	_id("integer primary key autoincrement"),
	message_id("text"),
	message_from("text"),
	message_to("text"),
	body("text"),
	channel("text"),
	subject("text"),
	ticket_id("text"),
	/**
	 * sent and read_on hold epoch milliseconds, as written and read by CursorMappers.
	 */
	sent("integer"),
	read_on("integer"),
	sort_revision("integer");

	public static final String TABLE_NAME = "messages";

	private String attributes;

	MessagesTable(String attr) {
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
		for(MessagesTable e : MessagesTable.values()){
			l.add(e.toString());
		}
		return l.toArray(new String[l.size()]);
	}
}
