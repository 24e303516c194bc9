/*
 * Response returning one TmsRate, with SUCCESS status set at construction; rate is null until
 * setRate.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsRate;

public class RatesResponse extends TmsResponse {
    private TmsRate rate;

    public RatesResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsRate getRate() {
        return rate;
    }

    public void setRate(TmsRate rate) {
        this.rate = rate;
    }
}
