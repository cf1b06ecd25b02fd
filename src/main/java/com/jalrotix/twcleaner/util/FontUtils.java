/*
 * Loads the bundled Lato light and bold font files from assets and applies one of them to a group
 * of TextViews. Each getter call builds a new Typeface from the asset file. The setters load the
 * font once per call, share it across all the given views and skip null entries.
 */
package com.jalrotix.twcleaner.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.jalrotix.twcleaner.application.App;

public class FontUtils {

    public static Typeface getLightTypeface(Context context) {
        return Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/Lato_Light.ttf");//NOSONAR
    }

    public static Typeface getBoldTypeface(Context context) {
        return Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/Lato_Bold.ttf");//NOSONAR
    }

    public static void setLightTypeface(TextView... views) {
        if (views == null || views.length == 0) {
            return;
        }
        // The light font is loaded through the first view's context, while setBoldTypeface loads
        // through the App instance instead.
        Typeface typeface = getLightTypeface(views[0].getContext());
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }

    public static void setBoldTypeface(TextView... views) {
        if (views == null || views.length == 0) {
            return;
        }
        Typeface typeface = getBoldTypeface(App.getApp());
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }
}
