/*
 * Declares the accounts SQLite table. Each constant's name is a column name, and its string holds
 * that column's type and constraints. The json column keeps the full account alongside the id,
 * name and deleted columns.
 */
package com.cynoto.tms.mobile.data;

import java.util.ArrayList;
import java.util.List;

public enum AccountsTable implements Table {
	_id("integer primary key autoincrement"),
	account_id("text unique not null"),
	deleted("integer"),
	name("text"),
	json("text not null")
	;

	public static final String TABLE_NAME = "accounts";

	private String attributes;

	AccountsTable(String attr) {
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
		for(AccountsTable e : AccountsTable.values()){
			l.add(e.toString());
		}
		return l.toArray(new String[l.size()]);
	}

}
