// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

/**
 * Holds the touch matrix: the touch listener adds each drag to its X translation (in pixels) and
 * LineChart turns that into a move of its visible window when it next draws.
 */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }
}
