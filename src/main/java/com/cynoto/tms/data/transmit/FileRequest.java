/*
 * Request wrapping a single TmsTicketFile, which is null until setFile is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTicketFile;

public class FileRequest extends TmsRequest {
    private TmsTicketFile file;

    public TmsTicketFile getFile() {
        return file;
    }

    public void setFile(TmsTicketFile file) {
        this.file = file;
    }
}
