/*
 * Three provider answers; the nested ResponseType enum also has MoreTimeRequested.
 */
package com.cynoto.tms.digitaldispatch.issc.actions.request;

public enum ServiceProviderResponse {

	Accepted,
	Rejected,
	PhoneCallRequested
	
}
