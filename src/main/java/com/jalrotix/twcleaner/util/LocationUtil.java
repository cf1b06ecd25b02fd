/*
 * Tells whether the device can currently get a location from either the GPS or the network
 * provider.
 */
package com.jalrotix.twcleaner.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {

    /**
     * GPS或网络定位任一开启即返回true
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as disabled rather than failing.
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
