/*
 * Response pairing a list of TmsTruck objects with a list of TmsIntegrationItem links. The
 * constructor sets SUCCESS status. The lists are assigned separately, so nothing here keeps them
 * matched in size or order, and either can be null.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsIntegrationItem;
import com.cynoto.tms.data.TmsTruck;

import java.util.List;

public class ImportTrucksResponse extends TmsResponse {
    private List<TmsTruck> trucks;
    private List<TmsIntegrationItem> links;

    public ImportTrucksResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public List<TmsTruck> getTrucks() {
        return trucks;
    }

    public void setTrucks(List<TmsTruck> trucks) {
        this.trucks = trucks;
    }

    public List<TmsIntegrationItem> getLinks() {
        return links;
    }

    public void setLinks(List<TmsIntegrationItem> links) {
        this.links = links;
    }
}
