package com.cynoto.tms.data.transmit;

import java.util.UUID;

/**
 * Request carrying two UUIDs, transUuid and ticketUuid, each null until its setter runs; the class
 * enforces no link between them.
 */
public class VehicleRecordImportRequest extends TmsRequest {

	private UUID transUuid;
	private UUID ticketUuid;

	public UUID getTransUuid() {
		return transUuid;
	}

	public void setTransUuid(UUID transUuid) {
		this.transUuid = transUuid;
	}

	public UUID getTicketUuid() {
		return ticketUuid;
	}

	public void setTicketUuid(UUID ticketUuid) {
		this.ticketUuid = ticketUuid;
	}
}
