/*
 * Response carrying a list of TmsLot; the constructor sets SUCCESS status and lots stays null
 * until setLots.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsLot;

import java.util.List;

public class LotListResponse extends TmsResponse {
    private List<TmsLot> lots;

    public LotListResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public List<TmsLot> getLots() {
        return lots;
    }

    public void setLots(List<TmsLot> lots) {
        this.lots = lots;
    }
}
