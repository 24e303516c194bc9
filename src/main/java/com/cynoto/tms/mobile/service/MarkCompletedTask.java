/*
 * Posts a TicketRequest to "/ticket/complete" for a TicketResponse. There is no default-callback
 * constructor, so callers must always pass a Callback.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.TicketRequest;
import com.cynoto.tms.data.transmit.TicketResponse;

public class MarkCompletedTask extends TmsAbstractServiceTask<TicketRequest, TicketResponse>
{

    public MarkCompletedTask(Context context, Callback<TicketResponse> listener)
    {
        super(context, listener);
    }

    @Override
    protected String getPath()
    {
        return "/ticket/complete";
    }

}
