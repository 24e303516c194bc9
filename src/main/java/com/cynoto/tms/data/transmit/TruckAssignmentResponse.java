/*
 * Response returning truck-driver assignment records in a list named log; the status is fixed at
 * SUCCESS and the list is null until setLog is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTruckDriverAssignment;

import java.util.List;

public class TruckAssignmentResponse extends TmsResponse {
	
	private List<TmsTruckDriverAssignment> log;

	public TruckAssignmentResponse() {
		super(TmsResponseStatus.SUCCESS);
	}

	public List<TmsTruckDriverAssignment> getLog() {
		return log;
	}

	public void setLog(List<TmsTruckDriverAssignment> log) {
		this.log = log;
	}
	
}
