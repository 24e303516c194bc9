/*
 * Links three UUIDs, for a TMS user, an entry and a TMS ticket, in a plain bean whose accessors
 * store and return the ids unchanged, null included.
 */
package com.cynoto.tms.data.svr;

import java.util.UUID;

public class TmsSvrTmsLink {
	private UUID tmsUserId;
	private UUID entryId;
	private UUID tmsTicketId;

	public UUID getEntryId() {
		return entryId;
	}
	public void setEntryId(UUID entryId) {
		this.entryId = entryId;
	}
	public UUID getTmsUserId() {
		return tmsUserId;
	}
	public void setTmsUserId(UUID tmsUserId) {
		this.tmsUserId = tmsUserId;
	}
	public UUID getTmsTicketId() {
		return tmsTicketId;
	}
	public void setTmsTicketId(UUID tmsTicketId) {
		this.tmsTicketId = tmsTicketId;
	}

}
