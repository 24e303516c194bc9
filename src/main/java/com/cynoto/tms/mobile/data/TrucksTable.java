/*
 * Defines the trucks table: each constant is a column named as written, with its SQL type and
 * constraints in the constructor text, which TmsDatabase joins into the create statement.
 */
package com.cynoto.tms.mobile.data;

public enum TrucksTable implements Table {

    _id("integer primary key autoincrement"),
    truck_id("text unique not null"),
    name("text"),
    year("text"),
    make("text"),
    model("text"),
    tag("text"),
    odometer("text"),
    odometer_date("integer"),
    driver_id("text"),
    json("text not null");

    public static final String TABLE_NAME = "trucks";

    private String attributes;

    TrucksTable(String attributes) {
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

}
