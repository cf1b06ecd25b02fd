/*
 * Converts dp to whole pixels by display density, adding 0.5 before truncating, so 3dp at density
 * 1.5 gives 5.
 */
package com.jalrotix.twcleaner.util;

import android.content.Context;

public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
