/*
 * Response returning a single TmsIntegrator; the constructor sets SUCCESS status and the
 * integrator is null until setIntegrator runs.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsIntegrator;

public class IntegratorResponse extends TmsResponse {
    private TmsIntegrator integrator;

    public IntegratorResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsIntegrator getIntegrator() {
        return integrator;
    }

    public void setIntegrator(TmsIntegrator integrator) {
        this.integrator = integrator;
    }
}
