/*
 * Response bundling an Updates object held as cache, a TmsUserProfile and a map from String keys
 * to Double prices. The constructor sets SUCCESS status, and all three fields are null until set.
 * The prices map is stored exactly as passed, so later changes the caller makes to it are visible
 * here.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsUserProfile;

import java.util.Map;

public class InitResponse extends TmsResponse {
    private Updates cache;
    private TmsUserProfile user;
    private Map<String, Double> prices;

    public InitResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public Updates getCache() {
        return cache;
    }

    public void setCache(Updates cache) {
        this.cache = cache;
    }

    public Map<String, Double> getPrices() {
        return prices;
    }

    public void setPrices(Map<String, Double> prices) {
        this.prices = prices;
    }

    public TmsUserProfile getUser() {
        return user;
    }

    public void setUser(TmsUserProfile user) {
        this.user = user;
    }
}
