/*
 * Response holding the same three list types as GeneralSettingRequest: settings, preferences and
 * validation commands, declared here in a different order. The constructor fixes SUCCESS status.
 * Each list stays null until its setter runs, and the setters keep the caller's list object rather
 * than copying it, so later changes by the caller show through.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsPreference;
import com.cynoto.tms.data.TmsSetting;
import com.cynoto.tms.data.TmsValidationCommand;

import java.util.List;

public class GeneralSettingResponse extends TmsResponse {
    private List<TmsSetting> settings;
    private List<TmsPreference> preferences;
    private List<TmsValidationCommand> validations;

    public GeneralSettingResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public List<TmsSetting> getSettings() {
        return settings;
    }

    public void setSettings(List<TmsSetting> settings) {
        this.settings = settings;
    }

    public List<TmsPreference> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<TmsPreference> preferences) {
        this.preferences = preferences;
    }

    public List<TmsValidationCommand> getValidations() {
        return validations;
    }

    public void setValidations(List<TmsValidationCommand> validations) {
        this.validations = validations;
    }
}
