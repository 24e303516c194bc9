/*
 * Successful response carrying one export job.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsJob;

public class ExportCheckResponse extends TmsResponse {
	/**
	 * Starts as a new TmsJob, so getJob returns an object, not null, until setJob replaces it.
	 */
	TmsJob job = new TmsJob();
	
	public ExportCheckResponse(){
		super(TmsResponse.TmsResponseStatus.SUCCESS);
	}

	public TmsJob getJob() {
		return job;
	}

	public void setJob(TmsJob job) {
		this.job = job;
	}
}
