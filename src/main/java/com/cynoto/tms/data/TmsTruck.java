/*
 * Bean on top of StateObject describing a truck by name, year, make, model and tag, with an
 * odometer reading and its ServiceDate, plus the id of its driver.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDate;
import java.util.UUID;

public class TmsTruck extends StateObject {
	private String name;
	/**
	 * Year is kept as text, not a number, so it sorts and compares as a string.
	 */
	private String year;
	private String make;
	private String model;
	private String tag;
	/**
	 * Text with no numeric check; its date is held separately in odometerDate.
	 */
	private String odometer;
	/**
	 * A ServiceDate, which holds a day and no time of day.
	 */
	private ServiceDate odometerDate;
	/**
	 * Only the driver's id is held, not a user object; it may be null.
	 */
	private UUID driverId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public UUID getDriverId() {
		return driverId;
	}

	public void setDriverId(UUID driverId) {
		this.driverId = driverId;
	}
}
