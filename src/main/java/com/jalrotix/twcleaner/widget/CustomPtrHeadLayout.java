/*
 * Pull-to-refresh frame whose three constructors each install a CustomRefreshHeadView as both
 * header view and UI handler, so the header draws itself and receives the frame's pull, refresh
 * and reset callbacks.
 */
package com.jalrotix.twcleaner.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrotix.twcleaner.listener.OnRefreshHeadDragListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomPtrHeadLayout  extends PtrFrameLayout {



    CustomRefreshHeadView headView;
    /**
     * Set this before the first pull, because the header's callbacks call the listener without a
     * null check.
     */
    public void setDragListener(OnRefreshHeadDragListener listener){
        headView.setDragListener(listener);
    }
    public CustomPtrHeadLayout(Context context) {
        super(context);
        initView();
    }

    public CustomPtrHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomPtrHeadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView(){
        headView = new CustomRefreshHeadView(getContext());
        setHeaderView(headView);
        addPtrUIHandler(headView);
    }
    /**
     * Completes only while a refresh is running; when idle it does nothing.
     */
    public void refreshFinish(){
        if(isRefreshing())
            refreshComplete();
    }

    public CustomRefreshHeadView getHeadView() {
        return headView;
    }
}
