/*
 * Response carrying a list of TmsInvoiceItem; it is built with SUCCESS status and the list is null
 * until setItems stores one.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsInvoiceItem;

import java.util.List;

public class InvoiceItemsListResponse extends TmsResponse {
    private List<TmsInvoiceItem> items;

    public InvoiceItemsListResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public List<TmsInvoiceItem> getItems() {
        return items;
    }

    public void setItems(List<TmsInvoiceItem> items) {
        this.items = items;
    }
}
