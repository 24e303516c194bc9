/*
 * Response carrying a list of TmsTicketFile entries; a new instance starts with SUCCESS status and
 * a null list until setFiles is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTicketFile;

import java.util.List;

public class FileListResponse extends TmsResponse {
    private List<TmsTicketFile> files;

    public FileListResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public List<TmsTicketFile> getFiles() {
        return files;
    }

    public void setFiles(List<TmsTicketFile> files) {
        this.files = files;
    }
}
