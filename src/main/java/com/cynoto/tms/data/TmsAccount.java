/*
 * Describes a customer account as a mutable bean built on StateObject, so two accounts are equal
 * exactly when their ids match, whatever their other fields hold. It links to other records by
 * UUID (rate, template, delegator group and creator), embeds a TmsEntity and three TmsLocation
 * objects, and keeps free-text fields such as status, contact and notes. Getters hand back the
 * stored references, so editing a returned location changes the account itself.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDate;
import com.cynoto.restservice.data.ServiceDateTime;

import java.util.UUID;

public class TmsAccount extends StateObject {
    private ServiceDateTime modifiedDate;
    /**
     * These are plain UUIDs, not the linked objects, and nothing here checks that a record with
     * that id exists.
     */
    private UUID rateId;
    private UUID templateId;
    private UUID delegatorGroupId;
    private String accountNumber;
    /**
     * Typed as ServiceDate, while modifiedDate is a ServiceDateTime, so the two setters do not
     * accept each other's values.
     */
    private ServiceDate customerSince;
    private String contact;
    /**
     * Free text with no validation; any string, or null, is accepted.
     */
    private String status;
    private String name;
    private TmsEntity info;
    private String pairingCode;
    private UUID creatorId;
    private String authorizedSignee;
    /**
     * Three separate TmsLocation fields: setting one never touches the others, and each may be
     * null.
     */
    private TmsLocation incidentLocation;
    private TmsLocation dropLocation;
    private TmsLocation homeLocation;
    /**
     * Stored alongside delegatorGroupId, but nothing keeps this name in step with that id.
     */
    private String delegatorCompanyName;
    private String notes;

    public String getAuthorizedSignee() {
        return authorizedSignee;
    }

    public void setAuthorizedSignee(String authorizedSignee) {
        this.authorizedSignee = authorizedSignee;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public void setPairingCode(String pairingCode) {
        this.pairingCode = pairingCode;
    }

    public UUID getDelegatorGroupId() {
        return delegatorGroupId;
    }

    public void setDelegatorGroupId(UUID delegatorGroupId) {
        this.delegatorGroupId = delegatorGroupId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public UUID getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(UUID creatorId) {
        this.creatorId = creatorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TmsEntity getInfo() {
        return info;
    }

    public void setInfo(TmsEntity info) {
        this.info = info;
    }

    public ServiceDateTime getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(ServiceDateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public UUID getRateId() {
        return rateId;
    }

    public void setRateId(UUID rateId) {
        this.rateId = rateId;
    }

    public UUID getTemplateId() {
        return templateId;
    }

    public void setTemplateId(UUID templateId) {
        this.templateId = templateId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ServiceDate getCustomerSince() {
        return customerSince;
    }

    public void setCustomerSince(ServiceDate customerSince) {
        this.customerSince = customerSince;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public TmsLocation getIncidentLocation() {
        return incidentLocation;
    }

    public void setIncidentLocation(TmsLocation incidentLocation) {
        this.incidentLocation = incidentLocation;
    }

    public TmsLocation getDropLocation() {
        return dropLocation;
    }

    public void setDropLocation(TmsLocation dropLocation) {
        this.dropLocation = dropLocation;
    }

    public TmsLocation getHomeLocation() {return homeLocation;}

    public void setHomeLocation(TmsLocation homeLocation) { this.homeLocation = homeLocation; }

    public String getDelegatorCompanyName() { return this.delegatorCompanyName;}

    public void setDelegatorCompanyName(String delegatorCompanyName) { this.delegatorCompanyName = delegatorCompanyName;}
    public String getNotes() {return notes;}

    public void setNotes(String notes) {this.notes = notes;}

}
