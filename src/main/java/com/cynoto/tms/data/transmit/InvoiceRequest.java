/*
 * Request wrapping a single TmsInvoice, which remains null until setInvoice is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsInvoice;

public class InvoiceRequest extends TmsRequest {
    private TmsInvoice invoice;

    public TmsInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(TmsInvoice invoice) {
        this.invoice = invoice;
    }
}
