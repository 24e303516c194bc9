/*
 * Links one tms-side UUID to an id string from an outside system, tagged with the kind of record
 * linked and an activation id; it is a plain holder with getters and setters and no logic.
 */
package com.cynoto.tms.data;

import java.util.UUID;

/**
 * Class TmsIntegrationRelation.java
 * <p/>
 * This class represents a specific system/external id to tms link
 */
public class TmsIntegrationRelation
{
	/**
	 * Kinds of record a link can join; relationType holds one of these or null.
	 */
	public enum LinkType
	{
		DRIVER,
		TRUCK,
		USER
	}
	private UUID tmsId;
	/**
	 * Stored as a String, not a UUID, so the outside system's id need not follow the UUID format.
	 */
	private String integrationId;
	private LinkType relationType;
	private UUID activationId;
	
	public UUID getTmsId() { return tmsId; }
	public void setTmsId( UUID tmsId ) { this.tmsId = tmsId; }
	
	public String getIntegrationId() { return integrationId; }
	public void setIntegrationId( String integrationId ) { this.integrationId = integrationId; }
	
	public UUID getActivationId() { return activationId; }
	public void setActivationId( UUID activationId ) { this.activationId = activationId; }
	
	public LinkType getRelationType() { return relationType; }
	public void setRelationType( LinkType relationType ) { this.relationType = relationType; }
}
