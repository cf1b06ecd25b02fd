// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.github.mikephil.charting.components;

/** A Y axis; its labels sit inside or outside the left edge of the chart area. */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    protected YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }
}
