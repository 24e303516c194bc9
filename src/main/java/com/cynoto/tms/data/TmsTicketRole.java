/*
 * Marks whether a ticket record is a real ticket or a template.
 */
package com.cynoto.tms.data;

public enum TmsTicketRole {
	TICKET, 
	TEMPLATE
}
