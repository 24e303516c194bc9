/*
 * Carries one message as a StateObject: sender and recipient ids, subject and body, an optional
 * ticket id, a channel, attached files, a position given as lat/lng and also as location ids or a
 * TmsLocation, plus read, sent and transmission details. TmsChannel nests inside as a type string
 * paired with an id. All methods are plain accessors with no validation, so none of the related
 * fields are kept consistent with each other.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.List;
import java.util.UUID;

/**
 * Class for direct ticket messages.
 * 
 */
public class TmsMessage extends StateObject
{
	private String body;
	private TmsChannel channel;
	private UUID dropLocationId;
	/**
	 * The setter keeps the caller's list reference rather than copying it, so later changes to
	 * that list show through.
	 */
	private List<TmsTicketFile> files;
	private UUID from;
	private UUID groupId;
	private String jobId;
	/**
	 * lat and lng are independent nullable Doubles; one can be set while the other stays null, and
	 * nothing checks their ranges.
	 */
	private Double lat;
	private Double lng;
	/**
	 * A full TmsLocation object stored next to locationId; setting one does not update the other.
	 */
	private TmsLocation location;
	private UUID locationId;
	private UUID messageLinkId;
	/**
	 * Stored as a String rather than a UUID, unlike most ids in this class.
	 */
	private String origMessageId;
	/**
	 * readBy and readOn are set separately, so a message can carry one without the other.
	 */
	private UUID readBy;
	private ServiceDateTime readOn;
	private UUID relatedId;
	private ServiceDateTime sent;
	private String shortId;
	private Long sortRevision;
	private String subject;
	private UUID ticketId;
	private UUID to;
	/**
	 * Free text rather than an enum, so any status string is accepted.
	 */
	private String transmissionStatus;
	private ServiceDateTime transmissionTime;
	
	public UUID getMessageLinkId() { return messageLinkId; }
	public void setMessageLinkId( UUID messageLinkId ) { this.messageLinkId = messageLinkId; }

	public UUID getFrom() { return from; }
	public void setFrom( UUID from ) { this.from = from; }

	public UUID getTo() { return to; }
	public void setTo( UUID to ) { this.to = to; }

	public String getBody() { return body; }
	public void setBody( String body ) { this.body = body; }

	public UUID getTicketId() { return ticketId; }
	public void setTicketId( UUID ticketId ) { this.ticketId = ticketId; }

	public ServiceDateTime getSent() { return sent; }
	public void setSent( ServiceDateTime sent ) { this.sent = sent; }

	public String getOrigMessageId() { return origMessageId; }
	public void setOrigMessageId( String origMessageId ) { this.origMessageId = origMessageId; }

	public String getSubject() { return subject; }
	public void setSubject( String subject ) { this.subject = subject; }

	public Double getLat() { return lat; }
	public void setLat( Double lat ) { this.lat = lat; }

	public Double getLng() { return lng; }
	public void setLng( Double lng ) { this.lng = lng; }

	public UUID getLocationId() { return locationId; }
	public void setLocationId( UUID locationId ) { this.locationId = locationId; }

	public UUID getDropLocationId() { return dropLocationId; }
	public void setDropLocationId( UUID dropLocationId ) { this.dropLocationId = dropLocationId; }
	
	public ServiceDateTime getReadOn() { return readOn; }
	public void setReadOn( ServiceDateTime readOn ) { this.readOn = readOn; }
	
	public UUID getReadBy() { return readBy; }
	public void setReadBy( UUID readBy ) { this.readBy = readBy; }
	
	public UUID getRelatedId() { return relatedId; }
	public void setRelatedId( UUID relatedId ) { this.relatedId = relatedId; }
	
	public TmsChannel getChannel() { return channel; }
	public void setChannel( TmsChannel channel ) { this.channel = channel; }
	
	public UUID getGroupId() { return groupId; }
	public void setGroupId( UUID groupId ) { this.groupId = groupId; }
	
	public String getShortId() { return shortId; }
	public void setShortId( String shortId ) { this.shortId = shortId; }
	
	public List<TmsTicketFile> getFiles() { return files; }
	public void setFiles( List<TmsTicketFile> files ) { this.files = files; }
	
	public Long getSortRevision() { return sortRevision; }
	public void setSortRevision( Long sortRevision ) { this.sortRevision = sortRevision; }
	
	public String getTransmissionStatus() { return transmissionStatus; }
	public void setTransmissionStatus( String transmissionStatus ) { this.transmissionStatus = transmissionStatus; }

	public ServiceDateTime getTransmissionTime() { return transmissionTime; }
	public void setTransmissionTime( ServiceDateTime transmissionTime ) { this.transmissionTime = transmissionTime; }
	
	public String getJobId() { return jobId; }
	public void setJobId( String jobId ) { this.jobId = jobId; }
	
	public TmsLocation getLocation() { return location; }
	public void setLocation( TmsLocation location ) { this.location = location; }
	
	/**
	 * Static nested holder whose type is free text and whose id is a UUID; both stay null until
	 * set.
	 */
	public static class TmsChannel
	{
		private String type;
		private UUID id;
		
		public String getType() { return type; }
		public void setType( String type ) { this.type = type; }
		
		public UUID getId() { return id; }
		public void setId( UUID id ) { this.id = id; }
	}
}
