/*
 * Translates the sort field of an invoice sort object between client names such as "total" and
 * internal names such as "i.total" while Gson reads or writes it. Reading maps through the in
 * table and keeps unknown names as they arrived. Writing maps through the out table and rejects
 * any name that table lacks.
 */
package com.cynoto.tms.converters;

import com.cynoto.tms.data.TmsInvoiceFilter;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TmsInvoiceSortConverter implements JsonSerializer<TmsInvoiceFilter.TmsInvoiceSort>, JsonDeserializer<TmsInvoiceFilter.TmsInvoiceSort> {
    /**
     * A bare Gson with no adapters registered, so fromJson and toJsonTree here copy fields plainly
     * and never call back into this converter.
     */
    Gson gson = new Gson();

    @Override
    public TmsInvoiceFilter.TmsInvoiceSort deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TmsInvoiceFilter.TmsInvoiceSort ts = gson.fromJson(json, typeOfT);
        // Example: "customer.name" becomes "tc.name"; a name missing from the table, null
        // included, is left as it is.
        if (InvoiceSortFields.in.containsKey(ts.getSortField())) {
            ts.setSortField(InvoiceSortFields.in.get(ts.getSortField()));
        }
        return ts;
    }

    @Override
    public JsonElement serialize(TmsInvoiceFilter.TmsInvoiceSort src, Type typeOfSrc, JsonSerializationContext context) {
        // A null or unmapped field throws, so only the five internal names can be written; src is
        // rewritten in place before conversion.
        if (!InvoiceSortFields.out.containsKey(src.getSortField()))
            throw new IllegalArgumentException("unsupported sort field");
        src.setSortField(InvoiceSortFields.out.get(src.getSortField()));
        return gson.toJsonTree(src, typeOfSrc);
    }

    public static class InvoiceSortFields {
        public static final Map<String, String> in = new HashMap<>();
        public static final Map<String, String> out = new HashMap<>();
        static {
            in.put("number", "i.invoice_number");
            in.put("created", "i.created_on");
            in.put("customer.name", "tc.name");
            in.put("total", "i.total");
            in.put("purchaseOrder", "i.purchase_order");

            out.put("i.invoice_number", "number");
            out.put("i.created_on", "created");
            out.put("tc.name", "customer.name");
            out.put("i.total", "total");
            out.put("i.purchase_order", "purchaseOrder");
        }
    }
}
