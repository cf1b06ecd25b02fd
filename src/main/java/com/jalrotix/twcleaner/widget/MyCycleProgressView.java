/*
 * Circular progress ring: a translucent full background circle, a foreground arc whose sweep is
 * the progress, and a dot at the arc's moving start. Colours, widths and the fixed end angle come
 * from custom_progress_view attributes. setProgress turns a 0–1 fraction into degrees, recomputes
 * the start angles and redraws. onMeasure forces a square and derives the ring radius.
 */
package com.jalrotix.twcleaner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalrotix.twcleaner.R;

public class MyCycleProgressView extends View {

    private Paint paint;
    private int progress = 0;//默认进度
    private int width,height;

    //可设置属性
    int bgColor;
    int outsideCycleWidth;
    int outsideCycleColor;
    int loadingPointWidth;
    int loadingPointColor;
    int startProgress;


    public MyCycleProgressView(Context context) {
        this(context,null);
    }

    public MyCycleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyCycleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scale = context.getResources().getDisplayMetrics().density;

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.custom_progress_view,defStyleAttr,0);
        bgColor = typedArray.getColor(R.styleable.custom_progress_view_bgCycleColor, Color.parseColor("#50ffffff"));
        outsideCycleWidth = typedArray.getDimensionPixelSize(R.styleable.custom_progress_view_outsideCycleWidth,15);
        outsideCycleColor = typedArray.getColor(R.styleable.custom_progress_view_outsideCycleColor, Color.parseColor("#ffffff"));
        loadingPointWidth = typedArray.getDimensionPixelSize(R.styleable.custom_progress_view_loadingPointWidth,12);
        loadingPointColor = typedArray.getColor(R.styleable.custom_progress_view_loadingPointColor, Color.parseColor("#ffffff"));
        startProgress = typedArray.getInteger(R.styleable.custom_progress_view_startProgress,20);
        typedArray.recycle();

        paint = new Paint();
        // The arc ends at startProgress degrees and grows backwards from it: sweeping progress
        // degrees from startP = 360 − progress + startProgress lands on startProgress modulo 360.
        startP = 360 - progress + startProgress;
        arcInset = outsideCycleWidth * 2;
        pointArec = startP + 90;

    }






    private int outR;
    private float scale;
    /*绘制方法*/
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);//抗锯齿


        //背景
        paint.setColor(bgColor);
        paint.setStrokeWidth(outsideCycleWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(width / 2,height / 2 , outR, paint);

        //进度条
        paint.setColor(outsideCycleColor);
        // An inset of outsideCycleWidth × 2 on each side gives the arc the same radius as outR, so
        // it lies on the background circle.
        canvas.drawArc(new RectF(arcInset ,arcInset  ,width - arcInset ,height - arcInset),startP,progress,false,paint);

        //加载点
        //设置点的大小
        paint.setStrokeWidth(loadingPointWidth * scale + 0.5f);
        paint.setColor(loadingPointColor);
        // pointArec is startP + 90 measured from 12 o'clock, so sin and −cos put the dot at canvas
        // angle startP, the arc's start. Example: 0.25 gives progress 90, startP 290, pointArec
        // 380, and the arc runs from 290° to 20°.
        canvas.drawCircle((float) (width / 2  + outR  * Math.sin(pointArec * Math.PI / 180)),(float) (height / 2 -outR * Math.cos(pointArec * Math.PI / 180)), loadingPointWidth/2,paint);


    }

    private int startP;
    private int pointArec;
    private int arcInset;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller spec size is used for both sides; 300 × 200 becomes 200 × 200, and with
        // outsideCycleWidth 15 outR is 100 − 30 = 70.
        width = Math.min(width,height);
        height = width;

        setMeasuredDimension(width,height);
        outR = width / 2 -   outsideCycleWidth  * 2;
    }

    public void setProgress(float progressF) {
        this.progress = (int) (360 * progressF);
        startP = 360 - progress + startProgress;
        pointArec = startP + 90;
        invalidate();
    }

    /**
     * Takes effect only at the next setProgress call, which recomputes startP and pointArec.
     */
    public void setStartProgress(int startProgress) {
        this.startProgress = startProgress;
    }
}
