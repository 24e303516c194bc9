/*
 * Request wrapping a single TmsNote; getNote returns null until setNote runs.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsNote;

public class NoteRequest extends TmsRequest {
    private TmsNote note;

    public TmsNote getNote() {
        return note;
    }

    public void setNote(TmsNote note) {
        this.note = note;
    }
}
