/*
 * Debounces clicks with one app-wide timestamp, so a tap on any button within 500 ms of the last
 * accepted tap is rejected.
 */
package com.jalrotix.twcleaner.util;

import android.os.SystemClock;

/**
 * 防止按钮快速重复点击
 */
public class BtnClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime = 0;

    /**
     * @return true 表示距上次有效点击不足500ms，本次点击应忽略
     */
    public static boolean IsFastClick() {
        long now = SystemClock.uptimeMillis();
        // Rejected taps leave lastClickTime unchanged, so the window counts from the last accepted
        // tap. uptimeMillis is not affected by wall-clock changes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
