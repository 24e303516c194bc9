/*
 * Response that pairs a list of statements with a filter object; both start null and are filled
 * through setters before the response is returned.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsFilter;
import com.cynoto.tms.data.TmsStatement;

import java.util.List;

public class StatementListResponse extends TmsResponse {

	private TmsFilter filter;
	private List<TmsStatement> statements;
	
	public StatementListResponse() {
		// The parent's status field is final and has no setter, so SUCCESS set here holds for the
		// object's whole life.
		super(TmsResponseStatus.SUCCESS);
	}
	public List<TmsStatement> getStatements() {
		return statements;
	}

	public void setStatements(List<TmsStatement> statements) {
		this.statements = statements;
	}

	public TmsFilter getFilter() {
		return filter;
	}

	public void setFilter(TmsFilter filter) {
		this.filter = filter;
	}

}
