/*
 * Request carrying a list of TmsIntegrationRelation entries; setLinks keeps the given list object
 * and the field starts null.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsIntegrationRelation;

import java.util.List;

public class LinkRequest extends TmsRequest {
    private List<TmsIntegrationRelation> links;

    public List<TmsIntegrationRelation> getLinks() {
        return links;
    }

    public void setLinks(List<TmsIntegrationRelation> links) {
        this.links = links;
    }
}
