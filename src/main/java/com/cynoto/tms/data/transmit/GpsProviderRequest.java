/*
 * Request carrying one TmsGpsProvider; the provider field is null until setProvider assigns it.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsGpsProvider;

public class GpsProviderRequest extends TmsRequest {
    private TmsGpsProvider provider;

    public TmsGpsProvider getProvider() {
        return provider;
    }

    public void setProvider(TmsGpsProvider provider) {
        this.provider = provider;
    }
}
