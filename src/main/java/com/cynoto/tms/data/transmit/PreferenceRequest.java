/*
 * Request that can carry one TmsPreference, a list of them, or both; both fields start null.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsPreference;

import java.util.List;

public class PreferenceRequest extends TmsRequest {
    private TmsPreference preference;
    /**
     * Independent of the single preference field; setting one leaves the other unchanged, and
     * nothing here keeps them consistent.
     */
    private List<TmsPreference> preferences;

    public TmsPreference getPreference() {
        return preference;
    }

    public void setPreference(TmsPreference preference) {
        this.preference = preference;
    }

    public List<TmsPreference> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<TmsPreference> preferences) {
        this.preferences = preferences;
    }
}
