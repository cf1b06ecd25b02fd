// Stand-in for overscroll-decor (me.everything.android.ui.overscroll), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package me.everything.android.ui.overscroll;

import android.view.View;

/**
 * Gives a view an over-scroll effect. This stand-in turns on the platform's own over-scroll glow
 * instead of the bouncing decoration, so the orientation is not needed.
 */
public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;

    public static void setUpStaticOverScroll(View view, int orientation) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
