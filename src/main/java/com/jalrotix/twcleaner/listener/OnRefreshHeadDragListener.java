package com.jalrotix.twcleaner.listener;

/**
 * 下拉刷新头部的拖动回调
 */
public interface OnRefreshHeadDragListener {

    /**
     * @param type AppCst.REFRESH_HEADER_PREPARE / REFRESH_HEADER_DRAG_NOREFRESH / REFRESH_BEGIN / REFRESH_FINISH
     */
    void onHeadDrag(int type);

    void onHeadRemove(float offsetY);
}
