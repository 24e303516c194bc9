/*
 * Response carrying a list of TmsGpsProvider objects; it starts with SUCCESS status and a null
 * list, and setProviders stores the given list itself.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsGpsProvider;

import java.util.List;

public class GpsProviderListResponse extends TmsResponse {
    private List<TmsGpsProvider> providers;

    public GpsProviderListResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public List<TmsGpsProvider> getProviders() {
        return providers;
    }

    public void setProviders(List<TmsGpsProvider> providers) {
        this.providers = providers;
    }
}
