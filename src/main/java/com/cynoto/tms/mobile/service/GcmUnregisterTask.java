/*
 * Sends the same GcmRegisterRequest type as registration, but to "/gcm/unregister", delivering the
 * TmsResponse to a Callback. The one-argument constructor supplies a callback that ignores both
 * outcomes.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.GcmRegisterRequest;
import com.cynoto.tms.data.transmit.TmsResponse;

public class GcmUnregisterTask extends TmsAbstractServiceTask<GcmRegisterRequest, TmsResponse>
    {

        public GcmUnregisterTask(Context context, Callback<TmsResponse> listener)
        {
            super(context, listener);
        }

        public GcmUnregisterTask(Context context)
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
         * Left empty, so failures here skip the base class's error notification, just as
         * GcmRegisterTask does.
         */
        @Override
        protected void handleErrorNotification()
        {

        }

        @Override
        protected String getPath()
        {
            return "/gcm/unregister";
        }

    }
