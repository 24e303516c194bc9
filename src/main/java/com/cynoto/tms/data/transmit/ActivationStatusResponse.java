/*
 * Successful response listing current activations and whether a trial may start.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsActivation;

import java.util.List;

public class ActivationStatusResponse extends TmsResponse{
	/**
	 * Both fields have package access. canStartTrial is a Boolean, so it reads null, not false,
	 * until set.
	 */
	List<TmsActivation> currentActivations;
	Boolean canStartTrial;
	
	public ActivationStatusResponse() {
		super(TmsResponseStatus.SUCCESS);
	}
	public List<TmsActivation> getCurrentActivations() {
		return currentActivations;
	}
	public void setCurrentActivations(List<TmsActivation> currentActivations) {
		this.currentActivations = currentActivations;
	}
	public Boolean getCanStartTrial() {
		return canStartTrial;
	}
	public void setCanStartTrial(Boolean canStartTrial) {
		this.canStartTrial = canStartTrial;
	}
}
