/*
 * Response returning a single TmsSetting; the constructor sets SUCCESS status and the setting
 * remains null until setSetting.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsSetting;

public class SettingResponse extends TmsResponse {
    private TmsSetting setting;
    public SettingResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsSetting getSetting() {
        return setting;
    }

    public void setSetting(TmsSetting setting) {
        this.setting = setting;
    }
}
