/*
 * Posts a GcmRegisterRequest to "/gcm/register" and delivers the TmsResponse to a Callback. The
 * one-argument constructor supplies a callback that ignores both success and failure.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.GcmRegisterRequest;
import com.cynoto.tms.data.transmit.TmsResponse;

public class GcmRegisterTask extends TmsAbstractServiceTask<GcmRegisterRequest, TmsResponse>
{

    public GcmRegisterTask(Context context, Callback<TmsResponse> listener)
    {
        super(context, listener);
    }

    public GcmRegisterTask(Context context)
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

    /**
     * Overridden with an empty body so that a failed registration does not run the base task's
     * error notification.
     */
    @Override
    protected void handleErrorNotification()
    {

    }

    @Override
    protected String getPath()
    {
        return "/gcm/register";
    }

}
