/*
 * Request wrapping a single TmsMessage, which is null until setMessage is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsMessage;

public class MessageRequest extends TmsRequest {
    private TmsMessage message;

    public TmsMessage getMessage() {
        return message;
    }

    public void setMessage(TmsMessage message) {
        this.message = message;
    }
}
