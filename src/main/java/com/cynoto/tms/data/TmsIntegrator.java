/*
 * Extends StateObject with an integration's code, group, last sync time, failed attempt count,
 * disabled time and message, a status value and a free-form string map. Every member shown is a
 * plain accessor with no checks, so how these values change over time is up to the callers.
 */
package com.cynoto.tms.data;

import com.cynoto.restservice.data.ServiceDateTime;

import java.util.Map;
import java.util.UUID;

public class TmsIntegrator extends StateObject
{
	/**
	 * Constant names are lower case as written, so any text form produced from them by name
	 * matches these spellings exactly.
	 */
	public enum StatusMessage
	{
		not_registered,
		registering,
		registered,
		logging_in,
		logged_in,
		logging_out,
		deregistering,
		disconnected_login
	}
	private String code;
	/**
	 * Holds a timestamp rather than a flag; it is null when unset.
	 */
	private ServiceDateTime disabled;
	private String disabledMessage;
	/**
	 * Boxed Integer, so an unset count is null rather than 0; no code here increments or resets
	 * it.
	 */
	private Integer failedAttempts;
	private UUID groupId;
	private ServiceDateTime lastSync;
	private StatusMessage statusMessage;
	/**
	 * Arbitrary string key/value pairs; the setter stores the given map itself, so later changes
	 * to the caller's map show through.
	 */
	private Map<String, String> properties;
	
	public StatusMessage getStatusMessage() { return statusMessage; }
	public void setStatusMessage( StatusMessage statusMessage ) { this.statusMessage = statusMessage; }	
	
	public Map<String, String> getProperties() { return properties; }
	public void setProperties( Map<String, String> properties ) { this.properties = properties; }

	public String getCode() { return code; }
	public void setCode( String code ) { this.code = code; }

	public ServiceDateTime getLastSync() { return lastSync; }
	public void setLastSync( ServiceDateTime lastSync ) { this.lastSync = lastSync; }

	public UUID getGroupId() { return groupId; }
	public void setGroupId( UUID groupId ) { this.groupId = groupId; }

	public ServiceDateTime getDisabled() { return disabled; }
	public void setDisabled( ServiceDateTime disabled ) { this.disabled = disabled; }

	public Integer getFailedAttempts() { return failedAttempts; }
	public void setFailedAttempts( Integer failedAttempts ) { this.failedAttempts = failedAttempts; }

	public String getDisabledMessage() { return disabledMessage; }
	public void setDisabledMessage( String disabledMessage ) { this.disabledMessage = disabledMessage; }
}
