// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.github.mikephil.charting.components;

/** The X axis; this stand-in draws its labels below the chart. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
