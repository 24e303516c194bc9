package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsTowingContractor;

import java.util.List;

/**
 * Response holding a list of towing contractors; with no constructor of its own it uses the
 * parent's no-argument constructor and so reports SUCCESS.
 */
public class TowingContractorListResponse extends TmsResponse {

	private List<TmsTowingContractor> contractors;
	
	public List<TmsTowingContractor> getContractors() {
		return contractors;
	}

	public void setContractors(List<TmsTowingContractor> contractors) {
		this.contractors = contractors;
	}
	
}
