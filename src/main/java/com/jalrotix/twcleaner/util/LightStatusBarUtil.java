/*
 * Switches status bar icons between dark and light on an Activity, choosing a mechanism from the
 * ROM type number that RomUtil reports. Types 1 and 2 set vendor-specific window flags through
 * reflection. Type 3 uses the platform light-status-bar flag with the caller's choice, and type 4
 * always clears that flag. Any other number does nothing.
 */
package com.jalrotix.twcleaner.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LightStatusBarUtil {

    public static void setLightStatusBar(Activity activity, boolean isLight) {
        switch (RomUtil.getLightStatausBarAvailableRomType()) {

            case 1:
                setMIUILightStatusBar(activity, isLight);
                break;
            case 2:
                setFlymeLightStatusBar(activity, isLight);
                break;
            case 3:
                setAndroidNativeLightStatusBar(activity, isLight);
                break;
            case 4:
                // Type 4 ignores isLight and passes false, so the decor view is reset to
                // SYSTEM_UI_FLAG_VISIBLE.
                setAndroidNativeLightStatusBar(activity, false);
                break;
            default:
                break;
        }
    }

    private static boolean setMIUILightStatusBar(Activity activity, boolean darkmode) {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is not used for its value.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag bit is always passed as the second argument. It is passed as the first
            // argument only when darkmode is true; when darkmode is false, 0 goes first with the
            // same bit second.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {//NOSONAR
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static boolean setFlymeLightStatusBar(Activity activity, boolean isLight) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams mLayoutParams = activity.getWindow().getAttributes();
                Field castIcon = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlag = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                castIcon.setAccessible(true);
                meizuFlag.setAccessible(true);
                // Static field, so null is passed as the instance. setAccessible lets both reads
                // work whether or not the fields are public.
                int flag = castIcon.getInt(null);
                int oriMeizuFlag = meizuFlag.getInt(mLayoutParams);
                // Only the dark-icon bit changes: OR sets it, and AND with its complement clears
                // it, keeping all other meizuFlags bits. setAttributes then applies the edited
                // params to the window.
                if (isLight) {
                    meizuFlag.setInt(mLayoutParams, oriMeizuFlag | flag);
                } else {
                    meizuFlag.setInt(mLayoutParams, oriMeizuFlag & (~flag));
                }
                activity.getWindow().setAttributes(mLayoutParams);
                return true;
            } catch (Exception e) {//NOSONAR
            }
        }
        return false;
    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so both branches also clear any other
     * system UI flags previously set on the decor view.
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean darkMode) {
        View decor = activity.getWindow().getDecorView();
        if (darkMode) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
