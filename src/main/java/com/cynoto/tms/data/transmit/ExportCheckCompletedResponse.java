/*
 * Successful response listing export jobs.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsJob;

import java.util.ArrayList;
import java.util.List;

public class ExportCheckCompletedResponse extends TmsResponse {
	/**
	 * Starts as an empty ArrayList, so getJobs returns a usable list, not null, unless
	 * setJobs(null) is called.
	 */
	List<TmsJob>		jobs = new ArrayList<TmsJob>();
	 
	public ExportCheckCompletedResponse(){
		super(TmsResponse.TmsResponseStatus.SUCCESS);
	}
	public List<TmsJob> getJobs() {
		return jobs;
	}
	public void setJobs(List<TmsJob> jobs) {
		this.jobs = jobs;
	}
}
