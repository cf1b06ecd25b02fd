/*
 * Horizontal progress bar drawn in draw(): a background bar across the full width, a coloured bar
 * up to progress/maxProgress of the width, and a dot with a translucent halo at the progress end.
 * Sizes and colours come from MyLineProgressView attributes with dp defaults. onMeasure centres
 * the bar vertically by caching top, bottom and cy, and each setter stores its value and redraws.
 */
package com.jalrotix.twcleaner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.util.DisplayUtils;

/**
 * 自定义见条进度条
 */

public class MyLineProgressView extends View {

    private Paint paint;
    private int progress = 0;//默认进度
    private int width,height;
    private int top = 0,bottom = 0;
    private int cy = 0;
    private int defColor = Color.parseColor("#41b7fb");

    private int normalColor,//背景颜色
                overColor;//前景色

    private int norSize,//背景大小
            overSize;//前景色大小

    private float pointRadius;//前景点半径

    /**
     * Divisor for the progress fraction; it is read with a default of 100 and must not be 0,
     * because draw divides by it in integer arithmetic.
     */
    private int maxProgress;//最大进度

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public void setOverColor(int overColor) {
        this.overColor = overColor;
        invalidate();
    }

    public int getNorSize() {
        return norSize;
    }

    public void setNorSize(int norSize) {
        this.norSize = norSize;
        requestLayout();
        invalidate();
    }

    public void setOverSize(int overSize) {
        this.overSize = overSize;
        invalidate();
    }

    public void setPointRadius(float pointRadius) {
        this.pointRadius = pointRadius;
        invalidate();
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Not clamped: values above maxProgress draw the bar and dot past the view's width.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public MyLineProgressView(Context context) {
        this(context,null);
    }

    public MyLineProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyLineProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyLineProgressView);
        normalColor = typedArray.getColor(R.styleable.MyLineProgressView_NormalColor,Color.parseColor("#929ea7"));
        overColor = typedArray.getColor(R.styleable.MyLineProgressView_OverColor,defColor);
        norSize = typedArray.getDimensionPixelSize(R.styleable.MyLineProgressView_NormalSize, DisplayUtils.dp2px(context,6));
        overSize = typedArray.getDimensionPixelSize(R.styleable.MyLineProgressView_OverSize, DisplayUtils.dp2px(context,6));
        pointRadius = typedArray.getDimension(R.styleable.MyLineProgressView_PointerRadius, DisplayUtils.dp2px(context,5));
        maxProgress = typedArray.getInt(R.styleable.MyLineProgressView_MaxProgress,100);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        //画背景
        paint.setColor(normalColor);
        paint.setStrokeWidth(norSize);
        // Spans the full width and the norSize band cached by onMeasure; the same rect is reused
        // for the progress bar with only its right edge changed.
        RectF rect = new RectF(0,top,width,bottom);
        // Corners of 10 px on API 21 and above; a plain rectangle below.
        if(Build.VERSION.SDK_INT >= 21){
            canvas.drawRoundRect(rect,10,10,paint);
        }else {
            canvas.drawRect(rect,paint);
        }

        //画进度
        paint.setStrokeWidth(overSize);
        paint.setColor(overColor);
        // Multiplies before the integer division: width 300, progress 40 and maxProgress 100 give
        // right = 120.
        rect.right = width * progress / maxProgress;

        if(Build.VERSION.SDK_INT >= 21){
            canvas.drawRoundRect(rect,10,10,paint);
        }else {
            canvas.drawRect(rect,paint);
        }


        //画点
        float pointX = (int) (width * progress / maxProgress - pointRadius / 2);
        canvas.drawCircle(pointX,cy,pointRadius,paint );
        // The halo reuses overColor at alpha 120 with a radius 12 px larger; the next draw's
        // setColor resets the alpha, because a colour includes its alpha.
        paint.setAlpha(120);
        canvas.drawCircle(pointX,cy,pointRadius + 12,paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width,height);


        // top, bottom and cy depend on norSize at measure time. setNorSize requests a new layout,
        // so they are recomputed here.
        top = height / 2 - norSize/2;
        bottom = height/2 + norSize / 2;

        cy = height/2;
    }
}
