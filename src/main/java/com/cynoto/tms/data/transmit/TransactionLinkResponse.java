/*
 * Response holding a list of transaction links; the constructor fixes the status at SUCCESS and
 * the list stays null until setLinks is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TransactionLink;

import java.util.List;

public class TransactionLinkResponse extends TmsResponse {

	private List<TransactionLink> links;
	
	public TransactionLinkResponse() {
		super(TmsResponseStatus.SUCCESS);
	}
	
	public List<TransactionLink> getLinks() {
		return links;
	}

	public void setLinks(List<TransactionLink> links) {
		this.links = links;
	}
	
}
