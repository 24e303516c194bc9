/*
 * Builds alert records through static factories that each set a fixed category string and a type
 * string matching the factory's name. Ticket alerts take the ticket id, and some also take the id
 * of a user, while IDLE alerts carry neither. Fields the factories leave unset, such as relatedId,
 * userId, readOn and confirmedOn, start as null and can be filled later through setters. Equality
 * comes from StateObject's id, which no factory sets.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.UUID;

public class TmsAlertNotification extends StateObject {
    private String type;
    private String category;
    private UUID ticketId;
    private UUID relatedId;
    private UUID replyToId;
    /**
     * A fresh factory result holds null here; only the setters fill these two times.
     */
    private ServiceDateTime readOn;
    private ServiceDateTime confirmedOn;
    private UUID userId;

    /**
     * Example: TICKET_TOTAL_CHANGE(u, t) returns category "TICKET", type "TICKET_TOTAL_CHANGE",
     * replyToId u and ticketId t. The user id goes into replyToId, not userId.
     */
    public static TmsAlertNotification TICKET_TOTAL_CHANGE(UUID userId, UUID ticketId) {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("TICKET_TOTAL_CHANGE");
        alert.setReplyToId(userId);
        alert.setTicketId(ticketId);
        return alert;
    }

    /**
     * Same shape as the other user-and-ticket factories; only the type string differs.
     */
    public static TmsAlertNotification VEHICLE_RELEASED(UUID userId, UUID ticketId) {  //USE THIS FOR VEHICLES RELEASED
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("VEHICLE_RELEASED");
        alert.setReplyToId(userId);
        alert.setTicketId(ticketId);
        return alert;
    }

    public static TmsAlertNotification POLICE_HOLD_RELEASED(UUID userId, UUID ticketId) {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("POLICE_HOLD_RELEASED");
        alert.setReplyToId(userId);
        alert.setTicketId(ticketId);
        return alert;
    }

    public static TmsAlertNotification TICKET_DELETED(UUID userId, UUID ticketId) {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("TICKET_DELETED");
        alert.setReplyToId(userId);
        alert.setTicketId(ticketId);
        return alert;
    }

    public static TmsAlertNotification TICKET_CANCELLED(UUID userId, UUID ticketId) {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("TICKET_CANCELLED");
        alert.setReplyToId(userId);
        alert.setTicketId(ticketId);
        return alert;
    }

    public static TmsAlertNotification TICKET_COMPLETE(UUID userId, UUID ticketId) {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("TICKET_COMPLETE");
        alert.setReplyToId(userId);
        alert.setTicketId(ticketId);
        return alert;
    }

    public static TmsAlertNotification TICKET_CLOSED(UUID userId, UUID ticketId) {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("TICKET_CLOSED");
        alert.setReplyToId(userId);
        alert.setTicketId(ticketId);
        return alert;
    }

    /**
     * Unlike its neighbours this factory is not static, so it needs an existing instance to call
     * on. It ignores that instance and returns a new alert with no replyToId.
     */
    public TmsAlertNotification TICKET_LATE(UUID ticketId) {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("TICKET_LATE");
        alert.setTicketId(ticketId);
        return alert;
    }

    /**
     * Ticket-only factories such as this one leave replyToId null.
     */
    public static TmsAlertNotification TICKET_PENDING(UUID ticketId) {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("TICKET_PENDING");
        alert.setTicketId(ticketId);
        return alert;
    }

    public static TmsAlertNotification TICKET_UNASSIGNED(UUID ticketId) {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("TICKET_UNASSIGNED");
        alert.setTicketId(ticketId);
        return alert;
    }

    public static TmsAlertNotification VEHICLE_AUCTION(UUID ticketId) {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("TICKET");
        alert.setType("VEHICLE_AUCTION");
        alert.setTicketId(ticketId);
        return alert;
    }

    /**
     * Category "IDLE" with no ticket or user set, so both id fields stay null.
     */
    public static TmsAlertNotification NO_DRIVERS_ON_DUTY() {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("IDLE");
        alert.setType("NO_DRIVERS_ON_DUTY");
        return alert;
    }

    public static TmsAlertNotification NO_DISPATCHERS_ON_DUTY() {
        TmsAlertNotification alert = new TmsAlertNotification();
        alert.setCategory("IDLE");
        alert.setType("NO_DISPATCHERS_ON_DUTY");
        return alert;
    }

    public UUID getTicketId() {
        return ticketId;
    }

    public void setTicketId(UUID ticketId) {
        this.ticketId = ticketId;
    }

    public String getType() {
        return type;
    }

    /**
     * Accepts any string; the factories are the only place in this class where the known type
     * names appear.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public UUID getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(UUID relatedId) {
        this.relatedId = relatedId;
    }

    public UUID getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(UUID replyToId) {
        this.replyToId = replyToId;
    }

    public ServiceDateTime getReadOn() {
        return readOn;
    }

    public void setReadOn(ServiceDateTime readOn) {
        this.readOn = readOn;
    }

    public ServiceDateTime getConfirmedOn() {
        return confirmedOn;
    }

    public void setConfirmedOn(ServiceDateTime confirmedOn) {
        this.confirmedOn = confirmedOn;
    }

    public UUID getUserId() {
        return userId;
    }

    public void setUserId(UUID userId) {
        this.userId = userId;
    }

}
