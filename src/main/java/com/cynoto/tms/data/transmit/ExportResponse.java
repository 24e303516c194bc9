/*
 * Successful response returning one export token UUID.
 */
package com.cynoto.tms.data.transmit;

import java.util.UUID;

public class ExportResponse extends TmsResponse {
	private UUID exportToken;

	public ExportResponse(){
		super(TmsResponse.TmsResponseStatus.SUCCESS);
	}
	
	/**
	 * The accessors read and write exportToken under the name backupToken.
	 */
	public UUID getBackupToken() {
		return exportToken;
	}
	public void setBackupToken(UUID backupToken) {
		this.exportToken = backupToken;
	}
}
