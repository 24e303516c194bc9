package com.cynoto.tms.data;

/**
 * Filter of an invoice listing; its sort names are translated by TmsInvoiceSortConverter.
 */
public class TmsInvoiceFilter {

	public static class TmsInvoiceSort {
		private String sortField;

		public String getSortField() {
			return sortField;
		}

		public void setSortField(String sortField) {
			this.sortField = sortField;
		}
	}
}
