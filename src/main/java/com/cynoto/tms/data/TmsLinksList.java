/*
 * Groups three lists into one object: items per named source, items going to a source, and link
 * records tying tms ids to outside ids. TmsFromSource nests inside to describe one named source
 * with its items, activation id and disabled time. All members are plain accessors with no logic.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.List;
import java.util.UUID;

public class TmsLinksList
{
	private List<TmsFromSource> fromSources;
	private List<TmsIntegrationItem> toSource;
	private List<TmsIntegrationRelation> links;
	
	/**
	 * Each of these lines packs a getter and a setter together; the setters keep the caller's list
	 * reference rather than copying it.
	 */
	public List<TmsIntegrationItem> getToSource() { return toSource; }	public void setToSource( List<TmsIntegrationItem> toSource ) { this.toSource = toSource; }
	public List<TmsFromSource> getFromSources() { return fromSources; }	public void setFromSources( List<TmsFromSource> fromSources ) { this.fromSources = fromSources; }
	public List<TmsIntegrationRelation> getLinks() { return links; }	public void setLinks( List<TmsIntegrationRelation> links ) { this.links = links; }
	
	/**
	 * Static nested class, so it can be created without an enclosing TmsLinksList instance; its
	 * fields are all null until set.
	 */
	public static class TmsFromSource
	{
		private String name;
		private List<TmsIntegrationItem> items;
		private UUID activationId;
		private ServiceDateTime disabled;
		
		public String getName() { return name; }		public void setName( String name ) { this.name = name; }
		public List<TmsIntegrationItem> getItems() { return items; }		public void setItems( List<TmsIntegrationItem> items ) { this.items = items; }
		public UUID getActivationId() { return activationId; }		public void setActivationId( UUID activationId ) { this.activationId = activationId; }
		public ServiceDateTime getDisabled() { return disabled; }		public void setDisabled( ServiceDateTime disabled ) { this.disabled = disabled; }
	}
}
