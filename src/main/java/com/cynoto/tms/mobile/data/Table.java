/*
 * Lets each column enum report its SQL attributes and table name.
 */
package com.cynoto.tms.mobile.data;

public interface Table {

	public String getAttributes();

	public String getTableName();
}
