/*
 * Request holding one TmsTicketFile and the UUID of a destination ticket. The two fields are set
 * independently, and each stays null until its setter runs.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTicketFile;

import java.util.UUID;

public class FileMoveRequest extends TmsRequest {
    private TmsTicketFile file;
    private UUID toTicketId;

    public TmsTicketFile getFile() {
        return file;
    }

    public void setFile(TmsTicketFile file) {
        this.file = file;
    }

    public UUID getToTicketId() {
        return toTicketId;
    }

    public void setToTicketId(UUID toTicketId) {
        this.toTicketId = toTicketId;
    }
}
