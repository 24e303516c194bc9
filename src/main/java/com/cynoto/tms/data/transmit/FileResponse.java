/*
 * Response wrapping one TmsTicketFile; the constructor sets SUCCESS status and the file remains
 * null until setFile.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTicketFile;

public class FileResponse extends TmsResponse {
    private TmsTicketFile file;

    public FileResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsTicketFile getFile() {
        return file;
    }

    public void setFile(TmsTicketFile file) {
        this.file = file;
    }
}
