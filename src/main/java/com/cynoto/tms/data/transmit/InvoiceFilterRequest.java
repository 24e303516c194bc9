/*
 * Request carrying one TmsInvoiceFilter, a different type from the TmsFilter in FilterRequest;
 * null until setFilter.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsInvoiceFilter;

public class InvoiceFilterRequest extends TmsRequest {
    private TmsInvoiceFilter filter;

    public TmsInvoiceFilter getFilter() {
        return filter;
    }

    public void setFilter(TmsInvoiceFilter filter) {
        this.filter = filter;
    }
}
