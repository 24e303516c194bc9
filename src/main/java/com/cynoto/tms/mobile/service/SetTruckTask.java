/*
 * Posts a TruckRequest to "/truck/driver/assign" for a TmsResponse. Callers must always pass a
 * Callback, since there is no default-callback constructor.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.TmsResponse;
import com.cynoto.tms.data.transmit.TruckRequest;

public class SetTruckTask extends TmsAbstractServiceTask<TruckRequest, TmsResponse>
{

    public SetTruckTask(Context context, Callback<TmsResponse> listener)
    {
        super(context, listener);
    }

    @Override
    protected String getPath()
    {
        return "/truck/driver/assign";
    }

}
