/*
 * Does the same two-way sort field translation as the invoice converter, for the general sort
 * type, mapping twenty client names such as "vehicle.make" to internal names such as "tv.make".
 * Incoming JSON is parsed first, and its sort field is then swapped through sortFields when the
 * name is known. Outgoing objects must carry an internal name found in sortFieldsOut, which is
 * swapped back before writing. Both maps are static, filled once and shared by every instance.
 */
package com.cynoto.tms.converters;

import com.cynoto.tms.data.TmsSort;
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

public class TmsSortConverter implements JsonSerializer<TmsSort>, JsonDeserializer<TmsSort> {
    /**
     * Holds no adapters, so the nested fromJson and toJsonTree calls cannot re-enter this
     * converter.
     */
    Gson gson = new Gson();

    @Override
    public TmsSort deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        TmsSort ts = gson.fromJson(json, typeOfT);
        // Unknown names pass through unchanged, so "foo" stays "foo", while "lot.name" becomes
        // "l.name".
        if (SortFields.sortFields.containsKey(ts.getSortField())) {
            ts.setSortField(SortFields.sortFields.get(ts.getSortField()));
        }
        return ts;
    }

    @Override
    public JsonElement serialize(TmsSort src, Type typeOfSrc, JsonSerializationContext context) {
        // Makes serialize stricter than deserialize: an unknown name that was read in survives,
        // but writing it throws IllegalArgumentException.
        if (!SortFields.sortFieldsOut.containsKey(src.getSortField()))
            throw new IllegalArgumentException("unsupported sort field");
        // Rewrites the caller's object, so after the call its sort field holds the client name.
        src.setSortField(SortFields.sortFieldsOut.get(src.getSortField()));
        return gson.toJsonTree(src, typeOfSrc);
    }

    public static class SortFields {
        public static final Map<String, String> sortFields = new HashMap<>();
        /**
         * Each entry here reverses one entry of sortFields. If an entry is added to one map
         * without its pair, that field becomes readable but not writable, or writable but not
         * readable.
         */
        public static final Map<String, String> sortFieldsOut = new HashMap<>();
        static {
            sortFields.put("number", "tt.ticket_number");
            sortFields.put("created", "tt.ticket_created");
            sortFields.put("earliestActivity", "wl.earliest_activity");
            sortFields.put("type", "tt.ticket_type");
            sortFields.put("customer.name", "tc.name");
            // Maps to itself in both directions, so the value never changes, but it must still be
            // listed for serialize to accept it.
            sortFields.put("status", "status");
            sortFields.put("lotManagement.auctionDate", "tt.auction_date");
            sortFields.put("vehicle.make", "tv.make");
            sortFields.put("vehicle.model", "tv.model");
            sortFields.put("vehicle.color", "tv.color");
            sortFields.put("vehicle.year", "tv.year");
            sortFields.put("vehicle.vin", "tv.vin");
            sortFields.put("lot.name", "l.name");
            sortFields.put("purchaseOrder", "tt.purchase_order");
            sortFields.put("payerName", "p.payer_name");
            sortFields.put("receivedBy", "p.received_by");
            sortFields.put("appliedOn", "p.applied_on");
            // These two, like status, map to names with no dotted prefix, unlike the rest.
            sortFields.put("tender.type", "tender_type");
            sortFields.put("tender.number", "tender_number");
            sortFields.put("creatorId", "p.creator_uuid");

            sortFieldsOut.put("tt.ticket_number", "number");
            sortFieldsOut.put("tt.ticket_created", "created");
            sortFieldsOut.put("wl.earliest_activity", "earliestActivity");
            sortFieldsOut.put("tt.ticket_type", "type");
            sortFieldsOut.put("tc.name", "customer.name");
            sortFieldsOut.put("status", "status");
            sortFieldsOut.put("tt.auction_date", "lotManagement.auctionDate");
            sortFieldsOut.put("tv.make", "vehicle.make");
            sortFieldsOut.put("tv.model", "vehicle.model");
            sortFieldsOut.put("tv.color", "vehicle.color");
            sortFieldsOut.put("tv.year", "vehicle.year");
            sortFieldsOut.put("tv.vin", "vehicle.vin");
            sortFieldsOut.put("l.name", "lot.name");
            sortFieldsOut.put("tt.purchase_order", "purchaseOrder");
            sortFieldsOut.put("p.payer_name", "payerName");
            sortFieldsOut.put("p.received_by", "receivedBy");
            sortFieldsOut.put("p.applied_on", "appliedOn");
            sortFieldsOut.put("tender_type", "tender.type");
            sortFieldsOut.put("tender_number", "tender.number");
            sortFieldsOut.put("p.creator_uuid", "creatorId");
        }
    }
}
