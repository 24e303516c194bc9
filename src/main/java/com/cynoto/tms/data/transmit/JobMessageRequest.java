/*
 * Request carrying a TmsMessage in a field named job; null until setJob.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsMessage;

public class JobMessageRequest extends TmsRequest {
    private TmsMessage job;

    public TmsMessage getJob() {
        return job;
    }

    public void setJob(TmsMessage job) {
        this.job = job;
    }
}
