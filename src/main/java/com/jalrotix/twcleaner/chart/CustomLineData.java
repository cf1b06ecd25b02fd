/*
 * Line data set for MPAndroidChart that styles itself on construction as a white cubic Bezier
 * curve with solid radius-4 circles, a 1.5-width line, and no value labels, icons or fill.
 */
package com.jalrotix.twcleaner.chart;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class CustomLineData extends LineDataSet {
    public CustomLineData(List<Entry> yVals, String label) {
        super(yVals, label);

        // Styling runs after the super call, so these settings replace the parent's defaults.
        init();
    }

    private void init() {

        int color = Color.parseColor("#ffffff");
        this.setColor(color);
        this.setCircleColor(color);
        this.setValueTextColor(color);

        this.setDrawIcons(false);
        this.setLineWidth(1.5f);
        this.setCircleRadius(4f);
        this.setDrawCircleHole(false);
        this.setDrawValues(false);
        this.setValueTextSize(12f);
        this.setDrawFilled(false);

        this.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }
}
