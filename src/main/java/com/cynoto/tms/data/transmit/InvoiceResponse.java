/*
 * Response returning a single TmsInvoice, created with SUCCESS status; the invoice is null until
 * setInvoice assigns it.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsInvoice;

public class InvoiceResponse extends TmsResponse {
    private TmsInvoice invoice;

    public InvoiceResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(TmsInvoice invoice) {
        this.invoice = invoice;
    }
}
