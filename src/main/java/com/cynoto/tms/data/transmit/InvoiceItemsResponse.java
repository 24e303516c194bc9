/*
 * Response returning one TmsInvoiceItem; the constructor sets SUCCESS status and the item stays
 * null until setItem.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsInvoiceItem;

public class InvoiceItemsResponse extends TmsResponse {
    private TmsInvoiceItem item;

    public InvoiceItemsResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsInvoiceItem getItem() {
        return item;
    }

    public void setItem(TmsInvoiceItem item) {
        this.item = item;
    }
}
