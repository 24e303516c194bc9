/*
 * Turns a client-supplied sort field name and direction into an SQL sort fragment such as "tv.make
 * desc". A static map, filled once at class load, translates client names for ticket and payment
 * manifests into column expressions. Instances hold only the requested field and direction, and
 * toString joins the mapped column with " asc" or " desc".
 */
package com.cynoto.tms.data;

import java.util.HashMap;
import java.util.Map;

public class TmsSort {
	/**
	 * Declared before the static block so the map exists when that block fills it. It is shared by
	 * all instances and is only read after class loading.
	 */
	private static final Map<String, String> sortFields = new HashMap<>();

	private final String DEFAULT_FIELD = "earliestActivity";
	private final String DIRECTION_ASC = " asc";
	private final String DIRECTION_DESC = " desc";
	private String sortField;
	private String direction;

	static {
		setTicketManifestFields();
		setPaymentManifestFields();
	}

	private static void setTicketManifestFields() {
		sortFields.put("number", "tt.ticket_number");
		sortFields.put("created", "tt.ticket_created");
		sortFields.put("earliestActivity", "wl.earliest_activity");
		sortFields.put("type", "tt.ticket_type");
		sortFields.put("customer.name", "tc.name");
		sortFields.put("status", "status_sort");
		sortFields.put("total", "total");
		sortFields.put("status_sort", "status");
		sortFields.put("lotManagement.auctionDate", "tt.auction_date");
		sortFields.put("vehicle.make", "tv.make");
		sortFields.put("vehicle.model", "tv.model");
		sortFields.put("vehicle.color", "tv.color");
		sortFields.put("vehicle.year", "tv.year");
		sortFields.put("vehicle.vin", "tv.vin");
		sortFields.put("lot.name", "l.name");
		sortFields.put("purchaseOrder", "tt.purchase_order");
	}

	private static void setPaymentManifestFields() {
		sortFields.put("payerName", "p.payer_name");
		sortFields.put("receivedBy", "p.received_by");
		sortFields.put("appliedOn", "p.applied_on");
		sortFields.put("tender.type", "tender_type");
		sortFields.put("tender.number", "tender_number");
		sortFields.put("creatorId", "p.creator_uuid");
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	@Override
	public String toString() {
		return toSql();
	}

	private String toSql() {
		return getDbSortField() + getDbDirection();
	}

	private String getDbSortField() {
		// HashMap accepts a null key, so an unset sortField misses like any unknown name and falls
		// back to "wl.earliest_activity".
		String dbSortField = sortFields.get(sortField);
		return dbSortField == null ? sortFields.get(DEFAULT_FIELD) : dbSortField;
	}

	private String getDbDirection() {
		// Only "desc", in any letter case, yields " desc"; null, "asc" or any other text yields "
		// asc".
		return (direction != null && direction.equalsIgnoreCase("desc")) ? DIRECTION_DESC : DIRECTION_ASC;
	}
}
