/*
 * Request that pairs an account id with a list of validation commands; both start null and are set
 * independently, and no setter checks the other field.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsValidationCommand;

import java.util.List;
import java.util.UUID;

public class ValidationCommandRequest extends TmsRequest {

	private UUID accountId;
	/**
	 * Held by reference, so the getter returns the caller's own list and later changes to it show
	 * here.
	 */
	private List<TmsValidationCommand> validations;
	
	public List<TmsValidationCommand> getValidations() {
		return validations;
	}
	
	public void setValidations(List<TmsValidationCommand> validations) {
		this.validations = validations;
	}

	public UUID getAccountId() {
		return accountId;
	}

	public void setAccountId(UUID accountId) {
		this.accountId = accountId;
	}

}
