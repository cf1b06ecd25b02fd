/*
 * Reads and writes string and boolean values in one private preferences file, reached through the
 * application object.
 */
package com.jalrotix.twcleaner.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrotix.twcleaner.application.App;

/**
 * SharedPreferences 读写（文件名 twcleaner_sp）
 */
public class SpUtils {

    private static final String SP_NAME = "twcleaner_sp";

    /**
     * Needs App.getApp() to return the running application, so these methods work only after it
     * has been created.
     */
    private static SharedPreferences getSp() {
        return App.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
