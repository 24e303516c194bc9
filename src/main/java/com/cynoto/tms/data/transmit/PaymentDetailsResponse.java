/*
 * Response returning a TmsPaymentDetails object, not a TmsPayment; it starts with SUCCESS status,
 * and payment is null until setPayment.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsPaymentDetails;

public class PaymentDetailsResponse extends TmsResponse {
    private TmsPaymentDetails payment;

    public PaymentDetailsResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsPaymentDetails getPayment() {
        return payment;
    }

    public void setPayment(TmsPaymentDetails payment) {
        this.payment = payment;
    }
}
