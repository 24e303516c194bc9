/*
 * Holds one auction's name, description, date pattern, auction time, location and role, with
 * StateObject supplying equality by id.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

public class TmsAuction extends StateObject {
    private String name;
    private String description;
    /**
     * Kept as a raw string; nothing in this class parses it or relates it to auctionDate.
     */
    private String datePattern;
    private ServiceDateTime auctionDate;
    private AuctionRole auctionRole;
    private TmsLocation location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDatePattern() {
        return datePattern;
    }

    public void setDatePattern(String datePattern) {
        this.datePattern = datePattern;
    }

    public ServiceDateTime getAuctionDate() {
        return auctionDate;
    }

    public void setAuctionDate(ServiceDateTime auctionDate) {
        this.auctionDate = auctionDate;
    }

    public AuctionRole getAuctionRole() {
        return auctionRole;
    }

    public void setAuctionRole(AuctionRole auctionRole) {
        this.auctionRole = auctionRole;
    }

    public TmsLocation getLocation() {
        return location;
    }

    public void setLocation(TmsLocation location) {
        this.location = location;
    }

    /**
     * There are only two roles, AUCTION and TEMPLATE; a null auctionRole means neither has been
     * set.
     */
    public enum AuctionRole{
        AUCTION, TEMPLATE
    }
}
