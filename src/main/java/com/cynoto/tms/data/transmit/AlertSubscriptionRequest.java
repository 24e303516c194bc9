/*
 * Request carrying a list of alert subscriptions. The setter keeps the caller's list instance
 * rather than a copy.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsAlertSubscription;

import java.util.List;

public class AlertSubscriptionRequest extends TmsRequest {
	private List<TmsAlertSubscription> subscriptions;

	public List<TmsAlertSubscription> getSubscriptions() {
		return subscriptions;
	}

	public void setSubscriptions(List<TmsAlertSubscription> subscriptions) {
		this.subscriptions = subscriptions;
	}
}
