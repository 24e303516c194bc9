/*
 * Request carrying an account together with its settings and validation commands, plus a copyId
 * UUID. All four fields are nullable, with plain accessors.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsAccount;
import com.cynoto.tms.data.TmsSetting;
import com.cynoto.tms.data.TmsValidationCommand;

import java.util.List;
import java.util.UUID;

public class AccountRequest extends TmsRequest {
	private TmsAccount account;
	/**
	 * copyId is separate from the account's own data, and nothing here checks it against the
	 * account or fills it in.
	 */
	private UUID copyId;
	private List<TmsSetting> settings;
	private List<TmsValidationCommand> validations;

	public List<TmsSetting> getSettings() {
		return settings;
	}

	public void setSettings(List<TmsSetting> settings) {
		this.settings = settings;
	}

	public TmsAccount getAccount() {
		return account;
	}

	public void setAccount(TmsAccount account) {
		this.account = account;
	}

	public List<TmsValidationCommand> getValidations() {
		return validations;
	}

	public void setValidations(List<TmsValidationCommand> validations) {
		this.validations = validations;
	}

	public UUID getCopyId() {
		return copyId;
	}

	public void setCopyId(UUID copyId) {
		this.copyId = copyId;
	}
}
