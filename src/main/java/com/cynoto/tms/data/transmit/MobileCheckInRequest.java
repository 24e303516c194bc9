/*
 * Request exposing its TmsMobileTrackVector as a public field with no accessors.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsMobileTrackVector;

public class MobileCheckInRequest extends TmsRequest {
    public TmsMobileTrackVector mobileLocation;
}
