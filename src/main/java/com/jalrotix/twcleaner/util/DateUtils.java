/*
 * Formats the current local time as two-digit hour and minute joined by a hyphen, so 9:05 pm reads
 * "21-05".
 */
package com.jalrotix.twcleaner.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 当前时间，格式 "HH-mm"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH-mm", Locale.US).format(new Date());
    }
}
