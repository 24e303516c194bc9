/*
 * Response listing alert subscriptions, created with status SUCCESS. The package-access list stays
 * null until setSubscriptions is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsAlertSubscription;

import java.util.List;

public class AlertSubscriptionListResponse extends TmsResponse {
	List<TmsAlertSubscription> subscriptions;

	public AlertSubscriptionListResponse() {
		super(TmsResponseStatus.SUCCESS);
	}
	
	public List<TmsAlertSubscription> getSubscriptions() {
		return subscriptions;
	}

	public void setSubscriptions(List<TmsAlertSubscription> subscriptions) {
		this.subscriptions = subscriptions;
	}
}
