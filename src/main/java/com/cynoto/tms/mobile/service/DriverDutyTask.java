/*
 * Posts a DriverDutyRequest to "/driver/duty/update" through TmsAbstractServiceTask and hands the
 * TmsResponse to a Callback. The one-argument constructor supplies a callback whose done and fail
 * do nothing, for callers that ignore the outcome.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.DriverDutyRequest;
import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.TmsResponse;

public class DriverDutyTask extends TmsAbstractServiceTask<DriverDutyRequest, TmsResponse>
{
    public DriverDutyTask(Context context, Callback<TmsResponse> listener)
    {
        super(context,listener);
    }

    public DriverDutyTask(Context context)
    {
        super(context, new Callback<TmsResponse>(){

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
        return "/driver/duty/update";
    }
}
