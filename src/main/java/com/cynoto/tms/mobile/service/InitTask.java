/*
 * Fetches initial state from "/init" and applies it before the callback sees it. beforeTransmit
 * first broadcasts TOW123_UPDATE_STARTED, and then the inherited background work runs the request.
 * A non-null InitResponse then has its user stored, its cache applied as updates and location
 * sending started, all inside doInBackground.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.InitResponse;
import com.cynoto.tms.data.transmit.TmsRequest;
import com.cynoto.tms.mobile.util.SessionManager;
import com.cynoto.tms.mobile.util.TmsUtils;

public class InitTask extends TmsAbstractServiceTask<TmsRequest, InitResponse>
{
    /**
     * Action of the broadcast sent each time just before an init request is transmitted.
     */
    public static final String TOW123_UPDATE_STARTED = "com.cynoto.tms.mobile.TOW123_UPDATE_STARTED";

    public static final String TAG = "TOW123_" + InitTask.class.getSimpleName();

    private final TmsUtils util;

    /**
     * Held here for sending the broadcast. Both constructors set it to the same context given to
     * the base class.
     */
    private final Context context;

    private final SessionManager session;

    public InitTask(Context context, Callback<InitResponse> listener)
    {
        super(context, listener);
        this.context = context;
        session = new SessionManager(context);
        // This TmsUtils is built from the session object rather than from the context.
        util = new TmsUtils(session);
    }

    public InitTask(Context context)
    {
        super(context, new Callback<InitResponse>()
        {

            @Override
            public void done(InitResponse result, Context context)
            {

            }

            @Override
            public void fail(ErrorResponse result, Context context)
            {

            }

        });
        this.context = context;
        session = new SessionManager(context);
        util = new TmsUtils(session);
    }

    /**
     * Processing runs in a fixed order: user info, then cached updates, then location sending. A
     * null result skips all three and is returned unchanged.
     */
    @Override
    protected InitResponse doInBackground(TmsRequest... requests)
    {
        InitResponse r = super.doInBackground(requests);
        if (r != null)
        {
            Log.i(TAG, "recieved init response, starting to process it");
            util.setUserInfo(r.getUser());
            util.processUpdates(r.getCache());
            util.startSendingLocation();
        }
        return r;
    }

    @Override
    protected String getPath()
    {
        return "/init";
    }

    @Override
    protected void beforeTransmit(TmsRequest request)
    {
        super.beforeTransmit(request);
        Intent i = new Intent(TOW123_UPDATE_STARTED);
        this.context.sendBroadcast(i);
    }
}
