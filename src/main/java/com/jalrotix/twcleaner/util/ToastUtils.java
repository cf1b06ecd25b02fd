/*
 * Shows short toasts through one shared Toast and cancels the previous one first, so quick
 * successive messages don't queue up.
 */
package com.jalrotix.twcleaner.util;

import android.content.Context;
import android.widget.Toast;

import com.jalrotix.twcleaner.application.App;

/**
 * 全局唯一的Toast：新的提示替换正在显示的提示
 */
public class ToastUtils {

    private static Toast mToast;

    public static void show(Context context, int resId) {
        Context ctx = context != null ? context : App.getApp();
        show(ctx, ctx.getString(resId));
    }

    public static void show(Context context, String msg) {
        // The application context keeps the stored toast from holding on to an activity; a null
        // context falls back to the app.
        Context ctx = context != null ? context.getApplicationContext() : App.getApp();
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
