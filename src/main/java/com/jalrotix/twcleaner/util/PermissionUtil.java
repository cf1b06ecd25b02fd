/*
 * Holds the permission groups the screens request, plus thin wrappers over the support library's
 * runtime permission check and request.
 */
package com.jalrotix.twcleaner.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限
 */
public class PermissionUtil {

    public static String[] locationPermi = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static String[] cameraPermi = {Manifest.permission.CAMERA};

    /**
     * 读写存储，两项（ChoiceActivity 检查 grantResults[0] 与 [1]）
     */
    public static String[] rwPermi = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Checks one permission at a time, so a group such as locationPermi needs one call per entry.
     */
    public static boolean checkPer(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does not wait: the outcome arrives later in the activity's onRequestPermissionsResult under
     * the same requestCode.
     */
    public static void reqPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
