/*
 * Response carrying a list of TmsMessage under messageList; the constructor sets SUCCESS status
 * and the list is null until setMessageList stores the caller's list.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsMessage;

import java.util.List;

public class MessageListResponse extends TmsResponse {
    private List<TmsMessage> messageList;

    public MessageListResponse() {
        super(TmsResponseStatus.SUCCESS);
    }

    public List<TmsMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<TmsMessage> messageList) {
        this.messageList = messageList;
    }
}
