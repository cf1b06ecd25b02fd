// Stand-in for MPAndroidChart 3.0.3 (com.github.mikephil.charting), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A plain line chart. It keeps the data and settings it is given and draws, inside the viewport
 * offsets, a window of the X range (at most the visible X range wide, its left edge set by
 * moveViewToX and by horizontal drags): X labels and grid lines one X unit apart, Y labels and grid
 * lines at five levels from the left axis minimum, and each data set as one path in its colour
 * with a circle at each point. Without entries it shows the no-data text. The right axis, legend
 * and description are kept but not drawn; there is no zoom, no animation and no border.
 */
public class LineChart extends View {
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected ChartTouchListener mChartTouchListener =
            new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private LineData mData;

    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private float mVisibleXRangeMax = Float.MAX_VALUE;
    private float mVisibleXRangeMin = 0f;
    /** Left edge of the shown window in X units; NaN means the first entry. */
    private float mLowX = Float.NaN;

    private String mNoDataText = "No chart data available.";
    private final Paint mNoDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float[] mMatrixValues = new float[9];

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        mLowX = Float.NaN;
        invalidate();
    }

    /** Redraws after the data's entries changed (the caller has told the LineData first). */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** No animation here: the chart is simply redrawn. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMax = maxXRange;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMin = minXRange;
        invalidate();
    }

    /** Puts X value xValue at the left edge (as far as the data allows). */
    public void moveViewToX(float xValue) {
        mLowX = xValue;
        invalidate();
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataPaint.setColor(color);
    }

    public void setNoDataTextTypeface(Typeface tf) {
        mNoDataPaint.setTypeface(tf);
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
    }

    public void setDragOffsetX(float offset) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchEnabled && mDragEnabled && mChartTouchListener != null) {
            return mChartTouchListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (mData == null || mData.getEntryCount() == 0) {
            mNoDataPaint.setTextAlign(Paint.Align.CENTER);
            mNoDataPaint.setTextSize(12f * density);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mNoDataPaint);
            return;
        }
        float left = mOffsetLeft;
        float top = mOffsetTop;
        float right = getWidth() - mOffsetRight;
        float bottom = getHeight() - mOffsetBottom;
        if (right <= left || bottom <= top) {
            return;
        }

        // The shown X window: drags collected in the touch matrix move it, then it is kept on the data.
        float xMin = mData.getXMin();
        float span = mData.getXMax() - xMin;
        float range = Math.max(Math.min(span, mVisibleXRangeMax), mVisibleXRangeMin);
        if (range <= 0f) {
            range = 1f;
        }
        float pxPerX = (right - left) / range;
        Matrix touch = mViewPortHandler.getMatrixTouch();
        touch.getValues(mMatrixValues);
        if (Float.isNaN(mLowX)) {
            mLowX = xMin;
        }
        mLowX -= mMatrixValues[Matrix.MTRANS_X] / pxPerX;
        touch.reset();
        if (span >= range) {
            mLowX = Math.max(xMin, Math.min(mLowX, xMin + span - range));
        } else {
            mLowX = xMin - (range - span) / 2f;
        }
        float highX = mLowX + range;

        // Y from the axis minimum (or the lowest value) to 10% above the highest value.
        Float axisMin = mAxisLeft.getAxisMinimum();
        float yMin = axisMin != null ? axisMin : mData.getYMin();
        float yRange = (Math.max(mData.getYMax(), yMin) - yMin) * 1.1f;
        if (yRange <= 0f) {
            yRange = 1f;
        }
        float pxPerY = (bottom - top) / yRange;

        if (mXAxis.isEnabled()) {
            mGridPaint.setColor(mXAxis.getGridColor());
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(mXAxis.getTextSize() * density);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int x = (int) Math.ceil(mLowX); x <= highX; x++) {
                float px = left + (x - mLowX) * pxPerX;
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px, top, px, bottom, mGridPaint);
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    canvas.drawText(mXAxis.getFormattedLabel(x), px, bottom + mTextPaint.getTextSize(), mTextPaint);
                }
            }
        }
        if (mAxisLeft.isEnabled()) {
            boolean inside = mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            mGridPaint.setColor(mAxisLeft.getGridColor());
            mTextPaint.setColor(mAxisLeft.getTextColor());
            mTextPaint.setTextSize(mAxisLeft.getTextSize() * density);
            mTextPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            for (int i = 0; i <= 4; i++) {
                float value = yMin + yRange * i / 4f;
                float py = bottom - (value - yMin) * pxPerY;
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(left, py, right, py, mGridPaint);
                }
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    canvas.drawText(mAxisLeft.getFormattedLabel(value),
                            inside ? left + 2f * density : left - 2f * density, py - 2f * density, mTextPaint);
                }
            }
        }

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        mLinePaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            mPath.reset();
            boolean first = true;
            for (Entry e : set.getValues()) {
                float px = left + (e.getX() - mLowX) * pxPerX;
                float py = bottom - (e.getY() - yMin) * pxPerY;
                if (first) {
                    mPath.moveTo(px, py);
                    first = false;
                } else {
                    mPath.lineTo(px, py);
                }
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(mPath, mLinePaint);
            mCirclePaint.setColor(set.getCircleColor());
            for (Entry e : set.getValues()) {
                canvas.drawCircle(left + (e.getX() - mLowX) * pxPerX, bottom - (e.getY() - yMin) * pxPerY,
                        set.getCircleRadius() * density, mCirclePaint);
            }
        }
        canvas.restore();
    }
}
