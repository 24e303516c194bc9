/*
 * Request describing one TmsInvoiceItem, a list of item ids to exclude, and a boolean flag named
 * changeMatchingItems.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsInvoiceItem;

import java.util.List;
import java.util.UUID;

public class InvoiceItemsRequest extends TmsRequest {
    private TmsInvoiceItem item;
    private List<UUID> excludedItemIds;
    /**
     * Primitive boolean, so it defaults to false and can never be null.
     */
    private boolean changeMatchingItems;

    public TmsInvoiceItem getItem() {
        return item;
    }

    public void setItem(TmsInvoiceItem item) {
        this.item = item;
    }

    public List<UUID> getExcludedItemIds() {
        return excludedItemIds;
    }

    public void setExcludedItemIds(List<UUID> excludedItemIds) {
        this.excludedItemIds = excludedItemIds;
    }

    public Boolean getChangeMatchingItems() {
        return changeMatchingItems;
    }

    /**
     * The Boolean argument is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setChangeMatchingItems(Boolean changeMatchingItems) {
        this.changeMatchingItems = changeMatchingItems;
    }
}
