/*
 * Successful response carrying a list of TmsAuction records. The constructor sets status SUCCESS,
 * and auctions stays null until set.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsAuction;

import java.util.List;

public class AuctionListResponse extends TmsResponse {
	private List<TmsAuction> auctions;
	
	public AuctionListResponse() {
		super(TmsResponseStatus.SUCCESS);
	}
	
	public List<TmsAuction> getAuctions() {
		return auctions;
	}
	public void setAuctions(List<TmsAuction> auctions) {
		this.auctions = auctions;
	}

	
}
