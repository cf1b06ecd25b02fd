// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Drags the chart sideways: once a move passes the trigger distance, each horizontal move is added
 * to the touch matrix and the chart redrawn. There is no zoom.
 */
public class BarLineChartTouchListener extends ChartTouchListener {
    private final LineChart mChart;
    private final Matrix mTouchMatrix;
    private final float mDragTriggerDist;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public BarLineChartTouchListener(LineChart chart, Matrix touchMatrix, float dragTriggerDistance) {
        mChart = chart;
        mTouchMatrix = touchMatrix;
        mDragTriggerDist = dragTriggerDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mDragTriggerDist) {
                    mDragging = true;
                }
                if (mDragging) {
                    mTouchMatrix.postTranslate(event.getX() - mLastX, 0f);
                    mLastX = event.getX();
                    mChart.invalidate();
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return true;
    }
}
