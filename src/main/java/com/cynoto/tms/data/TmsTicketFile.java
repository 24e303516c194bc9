/*
 * Bean describing a file by the ticket id it belongs to, its file name, a title and notes.
 */
package com.cynoto.tms.data;

import java.util.UUID;

public class TmsTicketFile {
	/**
	 * Holds only the ticket's id, not the ticket itself.
	 */
	private UUID ticketId;
	/**
	 * Just a name; no path or file content is stored here.
	 */
	private String filename;
	private String title;
	private String notes;

	public UUID getTicketId() {
		return ticketId;
	}

	public void setTicketId(UUID ticketId) {
		this.ticketId = ticketId;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
