/*
 * Sends a terms-of-use agreement as a TouAgreeRequest to the "/tou/agree" path through
 * TmsAbstractServiceTask, which hands the resulting TmsResponse to a Callback.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.data.transmit.TouAgreeRequest;

public class AcceptTouTask extends TmsAbstractServiceTask<TouAgreeRequest, TmsResponse>
{
	public AcceptTouTask(Context context, Callback<TmsResponse> listener)
    {
        super(context,listener);
    }
    
    /**
     * Uses a callback whose done and fail are both empty, so a caller can send the agreement and
     * ignore its outcome.
     */
    public AcceptTouTask(Context context)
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
        return "/tou/agree";
    }
}
