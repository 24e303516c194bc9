/*
 * Response carrying a list of TmsRate; it begins with SUCCESS status and a null list until
 * setRates assigns one.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsRate;

import java.util.List;

public class RatesListResponse extends TmsResponse {
    private List<TmsRate> rates;

    public RatesListResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public List<TmsRate> getRates() {
        return rates;
    }

    public void setRates(List<TmsRate> rates) {
        this.rates = rates;
    }
}
