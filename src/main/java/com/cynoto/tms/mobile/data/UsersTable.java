/*
 * Defines the users table as column constants, each carrying its SQL type, and can list every
 * column name in declaration order.
 */
package com.cynoto.tms.mobile.data;

import java.util.ArrayList;
import java.util.List;

public enum UsersTable implements Table {

    _id("integer primary key autoincrement"),
    user_id("text"),
    username("text"),
    display_name("text"),
    realname("text");

    public static final String TABLE_NAME = "users";

    private String attributes;

    UsersTable(String attributes) {
        this.attributes = attributes;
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
     * The array holds every constant's name. Used as a query projection, it passes the provider's
     * column check and asks for all five columns.
     */
    public static String[] stringValues() {
        List<String> stringValues = new ArrayList<String>();
        for (UsersTable value : UsersTable.values()) {
            stringValues.add(value.toString());
        }
        return stringValues.toArray(new String[stringValues.size()]);
    }

}
