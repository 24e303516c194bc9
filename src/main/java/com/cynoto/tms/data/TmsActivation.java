/*
 * Records one activation period tied to a transaction, holding the transaction time, start and end
 * times, an interval and a voided time, with equality taken from StateObject's id.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.UUID;

public class TmsActivation extends StateObject{
    private UUID transId;
    private ServiceDateTime transDate;
    /**
     * No check links startDate, endDate and interval, so the setters accept any combination,
     * including an end before the start or a null interval.
     */
    private ServiceDateTime startDate;
    private ServiceDateTime endDate;
    private Integer interval;
    private ServiceDateTime voided;

    public ServiceDateTime getTransDate() {
        return transDate;
    }

    public void setTransDate(ServiceDateTime transDate) {
        this.transDate = transDate;
    }

    public UUID getTransId() {
        return transId;
    }

    public void setTransId(UUID transId) {
        this.transId = transId;
    }

    public ServiceDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(ServiceDateTime startDate) {
        this.startDate = startDate;
    }

    public ServiceDateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(ServiceDateTime endDate) {
        this.endDate = endDate;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public ServiceDateTime getVoided() {
        return voided;
    }

    public void setVoided(ServiceDateTime voided) {
        this.voided = voided;
    }
}
