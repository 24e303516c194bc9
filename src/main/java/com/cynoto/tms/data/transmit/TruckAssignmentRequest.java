/*
 * Request carrying a truck-assignment filter, held by reference and null until setFilter is
 * called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTruckAssignmentFilter;

public class TruckAssignmentRequest extends TmsRequest {

	private TmsTruckAssignmentFilter filter;

	public TmsTruckAssignmentFilter getFilter() {
		return filter;
	}

	public void setFilter(TmsTruckAssignmentFilter filter) {
		this.filter = filter;
	}
}
