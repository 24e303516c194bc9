// Stand-in for Google Play services' GooglePlayServicesUtil (not served by any registry): the services
// are taken as present, since the location stand-in beside it works on the platform's LocationManager.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode != ConnectionResult.SUCCESS;
    }
}
