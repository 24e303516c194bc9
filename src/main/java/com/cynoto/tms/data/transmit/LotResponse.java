/*
 * Response returning one TmsLot with SUCCESS status set by the constructor; lot is null until
 * setLot.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsLot;

public class LotResponse extends TmsResponse {
    private TmsLot lot;

    public LotResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsLot getLot() {
        return lot;
    }

    public void setLot(TmsLot lot) {
        this.lot = lot;
    }
}
