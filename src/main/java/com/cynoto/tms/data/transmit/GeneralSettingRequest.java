/*
 * Request bundling three independent lists: preferences, validation commands and settings. Each
 * setter stores the caller's list object as given, and each getter returns that same object. A
 * list that was never set stays null, so code reading this request must handle any section being
 * absent.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsPreference;
import com.cynoto.tms.data.TmsSetting;
import com.cynoto.tms.data.TmsValidationCommand;

import java.util.List;

public class GeneralSettingRequest extends TmsRequest {
    private List<TmsPreference> preferences;
    private List<TmsValidationCommand> validations;
    private List<TmsSetting> settings;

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

    public List<TmsSetting> getSettings() {
        return settings;
    }

    public void setSettings(List<TmsSetting> settings) {
        this.settings = settings;
    }
}
