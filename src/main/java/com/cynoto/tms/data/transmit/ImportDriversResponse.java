/*
 * Response pairing a list of TmsDriver objects with a list of TmsIntegrationItem links. The
 * constructor sets SUCCESS status. The two lists are set independently, so nothing here keeps
 * their sizes or order aligned, and either may be null.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsDriver;
import com.cynoto.tms.data.TmsIntegrationItem;

import java.util.List;

public class ImportDriversResponse extends TmsResponse {
    private List<TmsDriver> drivers;
    private List<TmsIntegrationItem> links;

    public ImportDriversResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public List<TmsDriver> getDrivers() {
        return drivers;
    }

    public void setDrivers(List<TmsDriver> drivers) {
        this.drivers = drivers;
    }

    public List<TmsIntegrationItem> getLinks() {
        return links;
    }

    public void setLinks(List<TmsIntegrationItem> links) {
        this.links = links;
    }
}
