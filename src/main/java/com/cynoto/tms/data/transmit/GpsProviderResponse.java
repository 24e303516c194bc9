/*
 * Response returning a single TmsGpsProvider, constructed with SUCCESS status; the provider stays
 * null unless setProvider is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsGpsProvider;

public class GpsProviderResponse extends TmsResponse {
    private TmsGpsProvider provider;

    public GpsProviderResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsGpsProvider getProvider() {
        return provider;
    }

    public void setProvider(TmsGpsProvider provider) {
        this.provider = provider;
    }
}
