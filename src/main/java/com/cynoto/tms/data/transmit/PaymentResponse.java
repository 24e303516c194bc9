/*
 * Response returning one TmsPayment; the constructor sets SUCCESS status and the payment stays
 * null until setPayment runs.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsPayment;

public class PaymentResponse extends TmsResponse {
    private TmsPayment payment;

    public PaymentResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public TmsPayment getPayment() {
        return payment;
    }

    public void setPayment(TmsPayment payment) {
        this.payment = payment;
    }
}
