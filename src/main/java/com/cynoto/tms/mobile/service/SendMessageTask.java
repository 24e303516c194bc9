/*
 * Posts a MessageRequest to "/message/send" and delivers the TmsResponse to a Callback. The
 * one-argument constructor supplies one that ignores both outcomes.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.MessageRequest;
import com.cynoto.tms.data.transmit.TmsResponse;

public class SendMessageTask extends TmsAbstractServiceTask<MessageRequest, TmsResponse>
{

    public SendMessageTask(Context context, Callback<TmsResponse> listener)
    {
        super(context, listener);
    }

    public SendMessageTask(Context context)
    {
        super(context, new Callback<TmsResponse>()
        {

            @Override
            public void done(TmsResponse result, Context context)
            {

            }

            @Override
            public void fail(ErrorResponse result, Context context)
            {

            }

        });
    }

    @Override
    protected String getPath()
    {
        return "/message/send";
    }
}
