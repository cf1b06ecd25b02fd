// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis value into its label. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
