/*
 * Extends the line chart with a touch listener that decides when a vertical drag stays with the
 * chart and when the parent view may take it over. On press it records the raw touch point and, if
 * the value from chart.getScaleY() changed since the last press, recomputes a scrollable height
 * and splits it into room left in each direction. On move it compares the drag distance with that
 * room and sets the parent's interception flag. On release it subtracts the drag from the room,
 * and every event then goes on to the base listener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.listener.BarLineChartTouchListener;

public class MyBarLineChart extends LineChart {
    private final String TAG = "==MyBarLineChart==";
    private float scaleY;
    public float cy, ly;
    public float cx, lx;
    public float scrollDownY, scrollUpY;
    /**
     * Scrollable height, (chart height minus 20dp) times (scale minus 1), which is split between
     * scrollDownY and scrollUpY.
     */
    private float allHeight;
    /**
     * Set by a press that found a new scale, so the next move event only clears it and skips the
     * interception decision once.
     */
    private boolean scaleTag = false;
    /**
     * Last scale seen on press; 0 means none yet, so the first press only records it and never
     * counts as a change.
     */
    private float scaleDef = 0f;

    public MyBarLineChart(Context context) {
        super(context);
    }

    public MyBarLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBarLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 20dp at density 2.75 gives 55 + 0.5 = 55.5, cast to 55.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setNewBarChartTouchListener(final LineChart chart) {
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f) {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int dis = chart.getHeight() - dp2px(20);
                        scaleY = chart.getScaleY();
                        if (scaleDef == 0f) {
                            scaleDef = scaleY;
                        }

                        // Scale changed since the last touch: redistribute the scrollable height
                        if (scaleDef != scaleY) {
                            scaleDef = scaleY;
                            scaleTag = true;
                            // Example: a 620px chart at density 2 gives dis = 580, and scale 2
                            // gives allHeight 580, split 290/290 when no room was tracked yet.
                            allHeight = (dis* (scaleY - 1));
                            if (scrollDownY != 0f || scrollUpY != 0f) {
                                // With room already tracked, the downward room is halved and the
                                // upward room takes the rest of the new allHeight.
                                scrollDownY = scrollDownY / 2;
                                scrollUpY = allHeight - scrollDownY;
                            } else {
                                scrollDownY = allHeight / 2;
                                scrollUpY = allHeight / 2;
                            }
                        }
                        // At scale 1 nothing can scroll, so both rooms are zero and any later move
                        // lets the parent intercept.
                        if (scaleY == 1.0f) {
                            scrollDownY = 0f;
                            scrollUpY = 0f;
                        }
                        cy = event.getRawY();
                        cx = event.getRawX();
                        Log.e(TAG, "==yy===scrollDownY==" + scrollDownY + "==scrollUpY==" + scrollUpY + "=====" + cy);
                        break;
                    case MotionEvent.ACTION_UP:
                        ly = event.getRawY();
                        float yy = ly - cy;
                        // A downward drag (positive yy) uses up room above; the room below is the
                        // remainder of allHeight. Both are clamped at zero, so they always add up to
                        // allHeight.
                        scrollDownY = scrollDownY - yy;
                        if (scrollDownY < 0f) {
                            scrollDownY = 0f;
                        }
                        // Example: allHeight 580 and scrollDownY 290, then a 100px downward drag
                        // leaves scrollDownY 190 and scrollUpY 390.
                        scrollUpY = allHeight - scrollDownY;
                        if (scrollUpY < 0f) {
                            scrollUpY = 0f;
                            scrollDownY = allHeight;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!scaleTag) {
                            ly = event.getRawY();
                            lx = event.getRawX();
                            yy = ly - cy;
                            float xx = lx - cx;
                            Log.e(TAG, "=====yy===move=" + yy);
                            // Let the parent intercept once the chart can no longer scroll in the drag direction
                            if (yy > 0) {
                                if (scrollDownY > 0f) {
                                    if (yy >= scrollDownY && Math.abs(yy) > Math.abs(xx)) {
                                        chart.getParent().requestDisallowInterceptTouchEvent(false);
                                    } else {
                                        chart.getParent().requestDisallowInterceptTouchEvent(true);
                                    }
                                } else {
                                    chart.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            } else {
                                if (scrollUpY > 0) {
                                    if (Math.abs(yy) >= scrollUpY && Math.abs(yy) > Math.abs(xx)) {
                                        chart.getParent().requestDisallowInterceptTouchEvent(false);
                                    } else {
                                        chart.getParent().requestDisallowInterceptTouchEvent(true);
                                    }
                                } else {
                                    chart.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        } else {
                            scaleTag = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        chart.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                // Every action reaches the base listener, so the chart still handles the gesture
                // whatever the parent was told.
                return super.onTouch(v, event);
            }
        };
    }
}
