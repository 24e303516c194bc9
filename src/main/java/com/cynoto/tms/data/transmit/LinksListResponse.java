/*
 * Response wrapping one TmsLinksList object rather than a java.util.List; it is built with SUCCESS
 * status, and list is null until setList.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsLinksList;

public class LinksListResponse extends TmsResponse {
    private TmsLinksList list;

    public LinksListResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsLinksList getList() {
        return list;
    }

    public void setList(TmsLinksList list) {
        this.list = list;
    }
}
