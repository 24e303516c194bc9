/*
 * Request carrying a TmsIntegrator together with a String command; both start null and are set
 * independently.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsIntegrator;

public class IntegratorRequest extends TmsRequest {
    private TmsIntegrator integrator;
    /**
     * Plain String with no checks here, so any value, including null or empty, is accepted.
     */
    private String command;

    public TmsIntegrator getIntegrator() {
        return integrator;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setIntegrator(TmsIntegrator integrator) {
        this.integrator = integrator;
    }
}
