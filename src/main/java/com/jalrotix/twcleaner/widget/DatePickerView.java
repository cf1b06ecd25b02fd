/*
 * Draws a vertical, wrapping wheel of values and turns touch gestures into a change of selection.
 * Dragging goes through moveBy, which keeps the offset within half a row by stepping the
 * selection. On release, fling or settle starts the Scroller, and mScrollRunnable feeds its
 * positions back into moveBy each frame. A fling ends in settle, and settle ends by zeroing the
 * offset and calling performSelect. stopMoving cancels all of this on touch down, on data or
 * selection changes and on detach.
 */
package com.jalrotix.twcleaner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 时间滚动选择器：显示一列两位数字（setType(5) 为 "00".."23" 小时，setType(6) 为 "00".."59" 分钟），
 * 选中项在中间，列表首尾相接。拖动或快速滑动改变选中项，停稳后回调
 * onSelectListener.onSelect(选中值, getId())。
 */
public class DatePickerView extends View {
    private static final String TAG = "==DatePickerView==";
    public static final int TYPE_HOUR = 5;
    public static final int TYPE_MINUTE = 6;
    //选中项上下各显示的行数
    private static final int SIDE_COUNT = 2;
    //动画刷新间隔 ms
    private static final int FRAME_DELAY = 10;
    //回弹时长 ms
    private static final int SETTLE_DURATION = 200;

    /**
     * Entries are padded to two digits, so setSelected needs a form such as "08", not "8".
     */
    private final List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private Paint mPaint;
    private float mMaxTextSize;
    private float mMinTextSize;
    private static final int MAX_TEXT_ALPHA = 255;
    private static final int MIN_TEXT_ALPHA = 90;
    private int mViewWidth, mViewHeight;
    //行高
    private float mItemHeight;
    //选中项中心相对控件中心的偏移（-mItemHeight/2 .. mItemHeight/2）
    private float mMoveLen;
    private float mLastDownY;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    /**
     * Last Scroller y seen by mScrollRunnable. Each frame moves by the difference, so it is reset
     * to 0 before each fling or settle, both of which start at y 0.
     */
    private int mLastScrollerY;
    /**
     * True while snapping to a row, so the end of the scroll reports the selection. It is false
     * during a fling, whose end starts a snap instead.
     */
    private boolean mSettling;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(String data, int id);
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#333333"));
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * 5 = 小时 00..23，6 = 分钟 00..59
     */
    public void setType(int type) {
        int count;
        if (type == TYPE_HOUR) {
            count = 24;
        } else if (type == TYPE_MINUTE) {
            count = 60;
        } else {
            // Any other type leaves the list and the selection untouched.
            return;
        }
        stopMoving();
        mDataList.clear();
        for (int i = 0; i < count; i++) {
            mDataList.add(String.format(Locale.US, "%02d", i));
        }
        mCurrentSelected = 0;
        mMoveLen = 0;
        updateDescription();
        invalidate();
    }

    /**
     * 选中指定的值（如 "08"），不在列表中的值被忽略，不回调监听。
     */
    public void setSelected(String selected) {
        int index = mDataList.indexOf(selected);
        if (index < 0) {
            return;
        }
        stopMoving();
        mCurrentSelected = index;
        mMoveLen = 0;
        updateDescription();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 80 by 150 dp when the parent leaves the size open; an exact size or a
        // smaller limit from the parent wins.
        int width = resolveSize((int) (80 * density), widthMeasureSpec);
        int height = resolveSize((int) (150 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // Five rows fit the height: the selected row plus SIDE_COUNT on each side. For example, h
        // 300 gives 60 px rows, with text of 42 px at the centre and 21 px at the minimum.
        mItemHeight = h / (2f * SIDE_COUNT + 1);
        mMaxTextSize = mItemHeight * 0.7f;
        mMinTextSize = mMaxTextSize / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty() || mItemHeight <= 0) {
            return;
        }
        int size = mDataList.size();
        float centerY = mViewHeight / 2f;
        // 多画一行，拖动时边缘不留空
        for (int i = -SIDE_COUNT - 1; i <= SIDE_COUNT + 1; i++) {
            // Also wraps negative positions: with selection 0 at offset -3 in a 24-entry list,
            // ((-3 % 24) + 24) % 24 = 21, so "21" shows above "00".
            int index = ((mCurrentSelected + i) % size + size) % size;
            drawText(canvas, mDataList.get(index), centerY + i * mItemHeight + mMoveLen, centerY);
        }
    }

    /**
     * 离中心越远，字越小越淡。
     */
    private void drawText(Canvas canvas, String text, float y, float centerY) {
        // Scale falls with the square of the distance from centre relative to half the height.
        // With 60 px rows, a row two away (120 of 150) gives 1 - 0.64 = 0.36 and alpha 90 + 165 ×
        // 0.36 ≈ 149, while a row three away goes negative and is clamped to 0.
        float scale = 1 - (float) Math.pow((y - centerY) / centerY, 2);
        if (scale < 0) {
            scale = 0;
        }
        mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
        mPaint.setAlpha((int) (MIN_TEXT_ALPHA + (MAX_TEXT_ALPHA - MIN_TEXT_ALPHA) * scale));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
        // vertically on y.
        float baseline = y - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, mViewWidth / 2f, baseline, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there is no data or the view is disabled lets the gesture go to
        // other views.
        if (mDataList.isEmpty() || !isEnabled()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling or snap in place and keeps the current offset, so the
                // finger picks up where the wheel is.
                stopMoving();
                // 放在可滚动的父布局里时，竖直拖动归自己
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastDownY is updated on each move, so moveBy gets only the distance since the
                // previous event.
                moveBy(event.getY() - mLastDownY);
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocityY = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Only a real release that is fast enough flings; a cancel or a slow release snaps
                // to the nearest row.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(velocityY) > mMinFlingVelocity) {
                    fling((int) velocityY);
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 列表整体下移 dy 像素；越过半行时换选中项。
     */
    private void moveBy(float dy) {
        if (mItemHeight <= 0) {
            return;
        }
        int size = mDataList.size();
        mMoveLen += dy;
        // A positive offset means the list moved down, so the previous entry reaches the centre.
        // With 60 px rows, an offset of 40 passes 30, the selection drops by one and the offset
        // becomes -20. The loops handle jumps of several rows at once.
        while (mMoveLen > mItemHeight / 2) {
            mCurrentSelected = (mCurrentSelected - 1 + size) % size;
            mMoveLen -= mItemHeight;
        }
        while (mMoveLen < -mItemHeight / 2) {
            mCurrentSelected = (mCurrentSelected + 1) % size;
            mMoveLen += mItemHeight;
        }
        invalidate();
    }

    private void fling(int velocityY) {
        mSettling = false;
        mLastScrollerY = 0;
        // The y range is unbounded because the list wraps and has no ends.
        mScroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        post(mScrollRunnable);
    }

    /**
     * 回弹到最近的一项，停稳后回调。
     */
    private void settle() {
        // Less than a pixel off needs no animation, so it snaps and reports at once.
        if (Math.abs(mMoveLen) < 1) {
            mMoveLen = 0;
            invalidate();
            performSelect();
            return;
        }
        mSettling = true;
        mLastScrollerY = 0;
        // Scrolls by minus the rounded offset; any remaining fraction is cleared when the snap
        // ends.
        mScroller.startScroll(0, 0, 0, -Math.round(mMoveLen), SETTLE_DURATION);
        post(mScrollRunnable);
    }

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                int y = mScroller.getCurrY();
                // Feeds only the change since the last frame into moveBy, which can also step the
                // selection during a fling.
                moveBy(y - mLastScrollerY);
                mLastScrollerY = y;
                postDelayed(this, FRAME_DELAY);
            } else if (mSettling) {
                mSettling = false;
                // Clears the sub-pixel remainder left by rounding in settle before reporting the
                // value.
                mMoveLen = 0;
                invalidate();
                performSelect();
            } else {
                // A finished fling hands over to settle, which snaps to the nearest row and then
                // reports.
                settle();
            }
        }
    };

    private void stopMoving() {
        removeCallbacks(mScrollRunnable);
        mScroller.forceFinished(true);
        mSettling = false;
    }

    private void performSelect() {
        updateDescription();
        if (mSelectListener != null && !mDataList.isEmpty()) {
            // Passes the view id, so one listener can tell several pickers apart.
            mSelectListener.onSelect(mDataList.get(mCurrentSelected), getId());
        }
    }

    /**
     * 无障碍描述为当前选中值
     */
    private void updateDescription() {
        if (!mDataList.isEmpty()) {
            setContentDescription(mDataList.get(mCurrentSelected));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the posted runnable so that no frame runs after the view leaves its window.
        stopMoving();
        super.onDetachedFromWindow();
    }
}
