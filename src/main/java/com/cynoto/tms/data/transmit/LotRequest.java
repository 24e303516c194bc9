/*
 * Request wrapping a single TmsLot, null until setLot stores one.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsLot;

public class LotRequest extends TmsRequest {
    private TmsLot lot;

    public TmsLot getLot() {
        return lot;
    }

    public void setLot(TmsLot lot) {
        this.lot = lot;
    }
}
