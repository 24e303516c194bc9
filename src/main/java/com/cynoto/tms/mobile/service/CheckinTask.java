/*
 * Targets "/checkin" and receives a TmsResponse through the inherited task flow. Callers need not
 * build a request: the no-argument execute creates an empty TmsRequest and passes it to the
 * inherited varargs execute.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TmsRequest;
import com.cynoto.tms.data.transmit.TmsResponse;

/**
 * Sends a checkin request to the server.
 */
public class CheckinTask extends TmsAbstractServiceTask<TmsRequest, TmsResponse>
{
    
    public CheckinTask(Context context, Callback<TmsResponse> listener)
    {
        super(context,listener);
    }
    
    /**
     * Uses a callback with empty done and fail, for checkins whose result nobody reads.
     */
    public CheckinTask(Context context)
    {
        super(context,new Callback<TmsResponse>(){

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
        return "/checkin";
    }
    
    public void execute()
    {
        TmsRequest req = new TmsRequest();
        this.execute(req);
    }
    
}
