/*
 * Request wrapping a single TmsRate, null until setRate is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsRate;

public class RatesRequest extends TmsRequest {
    private TmsRate rate;

    public TmsRate getRate() {
        return rate;
    }

    public void setRate(TmsRate rate) {
        this.rate = rate;
    }
}
