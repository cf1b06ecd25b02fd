/*
 * Classifies the running ROM by the way it supports dark status bar icons.
 */
package com.jalrotix.twcleaner.util;

import android.os.Build;

/**
 * 判断可用的浅色状态栏方式
 */
public class RomUtil {

    /**
     * @return 1 MIUI，2 Flyme，3 Android 6.0及以上原生，4 其他
     */
    public static int getLightStatausBarAvailableRomType() {
        // Checked first, so a Xiaomi device on Android 6.0 or later still yields 1, not 3.
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 3;
        }
        return 4;
    }
}
