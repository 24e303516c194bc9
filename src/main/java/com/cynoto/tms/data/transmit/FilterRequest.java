/*
 * Request carrying one TmsFilter; getFilter returns null until setFilter has stored one.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsFilter;

public class FilterRequest extends TmsRequest {
    private TmsFilter filter;

    public TmsFilter getFilter() {
        return filter;
    }

    public void setFilter(TmsFilter filter) {
        this.filter = filter;
    }
}
