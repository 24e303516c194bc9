/*
 * Subclasses such as GcmRegisterRequest and PlacesSearchRequest add their own fields to these.
 * Each command pairs a name with a string-to-string property map, and the request carries them as
 * a list.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.restservice.util.ServiceRequest;
import com.cynoto.tms.data.TmsTrackVector;

import java.util.List;
import java.util.Map;

/**
 * Base of every request: the caller's token, client, the revision it already holds, its last
 * position, and commands for the server to run.
 */
public class TmsRequest implements ServiceRequest {
	private String accessToken;
	private String client;
	/**
	 * A primitive, so a request that never sets it sends 0.
	 */
	private long revision;
	/**
	 * A TmsTrackVector, whose lat, lng, direction and speed read as 0 when unset.
	 */
	private TmsTrackVector location;
	/**
	 * Null until setCommands is called; nothing here creates an empty list.
	 */
	private List<TmsCommand> commands;

	/**
	 * Static, so a command can be built without an enclosing request.
	 */
	public static class TmsCommand {
		private String command;
		/**
		 * The setter stores the caller's map, so later changes to that map show up in the command.
		 */
		private Map<String, String> properties;

		public String getCommand() {
			return command;
		}

		public void setCommand(String command) {
			this.command = command;
		}

		public Map<String, String> getProperties() {
			return properties;
		}

		public void setProperties(Map<String, String> properties) {
			this.properties = properties;
		}
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public long getRevision() {
		return revision;
	}

	public void setRevision(long revision) {
		this.revision = revision;
	}

	public TmsTrackVector getLocation() {
		return location;
	}

	public void setLocation(TmsTrackVector location) {
		this.location = location;
	}

	public List<TmsCommand> getCommands() {
		return commands;
	}

	public void setCommands(List<TmsCommand> commands) {
		this.commands = commands;
	}
}
