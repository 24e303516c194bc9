/*
 * Bean describing a vehicle by color, year, make, model, VIN, tag and an odometer reading with its
 * day-only date. Unlike TmsTruck it does not extend StateObject and holds no driver.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDate;

public class TmsVehicle {
	private String color;
	private String year;
	private String make;
	private String model;
	/**
	 * Stored as given; neither its length nor its check digit is verified.
	 */
	private String vin;
	private String tag;
	/**
	 * Odometer is text with no numeric check; its date is held separately in odometerDate.
	 */
	private String odometer;
	private ServiceDate odometerDate;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getOdometer() {
		return odometer;
	}

	public void setOdometer(String odometer) {
		this.odometer = odometer;
	}

	public ServiceDate getOdometerDate() {
		return odometerDate;
	}

	public void setOdometerDate(ServiceDate odometerDate) {
		this.odometerDate = odometerDate;
	}
}
