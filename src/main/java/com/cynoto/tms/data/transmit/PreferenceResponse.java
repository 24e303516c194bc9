/*
 * Response returning one TmsPreference; the constructor sets SUCCESS status, and the preference is
 * null until setPreference stores it.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsPreference;

public class PreferenceResponse extends TmsResponse {
    private TmsPreference preference;

    public PreferenceResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsPreference getPreference() {
        return preference;
    }

    public void setPreference(TmsPreference preference) {
        this.preference = preference;
    }
}
