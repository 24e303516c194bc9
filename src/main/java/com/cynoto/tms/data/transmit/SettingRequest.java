/*
 * Request that can carry one TmsSetting, a list of them, or both.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsSetting;

import java.util.List;

public class SettingRequest extends TmsRequest {
    private TmsSetting setting;
    /**
     * Independent of setting; both start null, and assigning one leaves the other unchanged.
     */
    private List<TmsSetting> settings;

    public TmsSetting getSetting() {
        return setting;
    }

    public void setSetting(TmsSetting setting) {
        this.setting = setting;
    }

    public List<TmsSetting> getSettings() {
        return settings;
    }

    public void setSettings(List<TmsSetting> settings) {
        this.settings = settings;
    }
}
