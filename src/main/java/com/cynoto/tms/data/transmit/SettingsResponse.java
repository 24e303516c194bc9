/*
 * Response mapping String keys to lists of StateObject changes, built with SUCCESS status.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.StateObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsResponse extends TmsResponse {
    /**
     * Starts as an empty HashMap, so getChanges returns a non-null map unless setChanges is passed
     * null.
     */
    private Map<String, List<StateObject>> changes = new HashMap<>();

    public SettingsResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public Map<String, List<StateObject>> getChanges() {
        return changes;
    }

    public void setChanges(Map<String, List<StateObject>> changes) {
        this.changes = changes;
    }
}
