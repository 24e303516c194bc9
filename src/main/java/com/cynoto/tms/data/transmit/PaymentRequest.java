/*
 * Request wrapping a single TmsPayment, which is null until setPayment is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsPayment;

public class PaymentRequest extends TmsRequest {
    private TmsPayment payment;

    public TmsPayment getPayment() {
        return payment;
    }

    public void setPayment(TmsPayment payment) {
        this.payment = payment;
    }
}
