/*
 * Header for the pull-to-refresh frame: a static image slides right as the user pulls and is
 * swapped for an animated GIF while a refresh runs. The frame drives it through the PtrUIHandler
 * callbacks, and each callback also reports a stage code or the pull offset to the
 * OnRefreshHeadDragListener. The refreshed flag is true from refresh begin until refresh
 * completion.
 */
package com.jalrotix.twcleaner.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.constant.AppCst;
import com.jalrotix.twcleaner.listener.OnRefreshHeadDragListener;
import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CustomRefreshHeadView extends FrameLayout implements PtrUIHandler{


    ImageView imgAnim , imgRefresh;
    int limitX;

    boolean refreshed;

    boolean isAnimating;

    OnRefreshHeadDragListener dragListener;

    public void setDragListener(OnRefreshHeadDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_refresh_header_layout,this);
        setBackgroundColor(getResources().getColor(R.color.white));
        imgRefresh = view.findViewById(R.id.refresh_img);
        imgRefresh.setVisibility(VISIBLE);

        imgAnim = view.findViewById(R.id.img_refresh_anim);
        imgAnim.setVisibility(GONE);
    }
    /**
     * Hides the static image and loads the GIF resource into imgAnim through Glide; the
     * isAnimating guard skips the swap while that flag is set.
     */
    public void startAnim(){
        if(!isAnimating){

            imgAnim.setVisibility(VISIBLE);
            imgRefresh.setVisibility(GONE);

            Glide.with(getContext()).load(R.drawable.img_huoqu).asGif().into(imgAnim);
        }


    }


    /**
     * Restores the static image and hides the GIF; used on reset, on completion and just before
     * each new animation.
     */
    public void stopAnim(){
        imgRefresh.setVisibility(VISIBLE);
        imgAnim.setVisibility(GONE);

    }

    public CustomRefreshHeadView(@NonNull Context context) {
        this(context,null);
    }

    public CustomRefreshHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomRefreshHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stopAnim();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        dragListener.onHeadDrag(AppCst.REFRESH_HEADER_PREPARE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        dragListener.onHeadDrag(AppCst.REFRESH_BEGIN);
        // Stopping first returns both images to their rest state before the GIF is shown again.
        stopAnim();
        startAnim();
        refreshed = true;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        dragListener.onHeadDrag(AppCst.REFRESH_FINISH);
        stopAnim();
        refreshed = false;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        int maxP = frame.getOffsetToRefresh();
        int pos = ptrIndicator.getCurrentPosY();

        dragListener.onHeadRemove(pos);
        // Position 0 with no refresh running means the header went back to the top without
        // triggering a refresh.
        if(pos == 0 && !refreshed)
        dragListener.onHeadDrag(AppCst.REFRESH_HEADER_DRAG_NOREFRESH);
        // The image follows the pull only up to the refresh offset; past it the last translation
        // stays. Example: screen 1080 px and image 120 px give limitX 480; offset 200 and position
        // 100 give x = 240.
        if(pos <= maxP && !isAnimating){
        calcLimitX();
        int x = (int) (limitX * (pos / (double) maxP));
        imgRefresh.setTranslationX(x);
        }
    }

    /**
     * Half the default display width minus half the image's measured width, recomputed on every
     * call.
     */
    private void calcLimitX(){
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        limitX = display.getWidth() / 2;
        int width = imgRefresh.getMeasuredWidth();
        limitX = limitX - width / 2;
    }

}
