// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.github.mikephil.charting.listener;

import android.view.View;

/** Base type of the chart's touch listener, which LineChart hands its touch events to. */
public abstract class ChartTouchListener implements View.OnTouchListener {
}
