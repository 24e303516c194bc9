/*
 * Bean on top of StateObject holding an item name, a type, a string-to-string params map and a
 * total.
 */
package com.cynoto.tms.data;

import java.util.Map;

public class TmsInvoiceItem extends StateObject {
	private String item;
	private String type;
	/**
	 * The setter stores the caller's map and the getter returns that same map, so both sides share
	 * it.
	 */
	private Map<String,String> params;
	/**
	 * Boxed, so a total that was never set stays null rather than 0.
	 */
	private Double total;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String,String> getParams() {
		return params;
	}

	public void setParams(Map<String,String> params) {
		this.params = params;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}
}
