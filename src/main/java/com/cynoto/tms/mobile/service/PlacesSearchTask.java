/*
 * Sends a PlacesSearchRequest to "/places/search" and delivers the PlacesSearchResponse to the
 * given Callback.
 */
package com.cynoto.tms.mobile.service;

import android.content.Context;

import com.cynoto.tms.data.transmit.ErrorResponse;
import com.cynoto.tms.data.transmit.PlacesSearchRequest;
import com.cynoto.tms.data.transmit.PlacesSearchResponse;

public class PlacesSearchTask extends
        TmsAbstractServiceTask<PlacesSearchRequest, PlacesSearchResponse>
{
    public PlacesSearchTask(Context context, Callback<PlacesSearchResponse> listener)
    {
        super(context,listener);
    }

    /**
     * With this constructor the search results go to a callback with empty done and fail, so they
     * are discarded. Callers that need the results must use the two-argument constructor.
     */
    public PlacesSearchTask(Context context)
    {
        super(context, new Callback<PlacesSearchResponse>(){

            @Override
            public void done(PlacesSearchResponse result, Context context)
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
        return "/places/search";
    }
}
