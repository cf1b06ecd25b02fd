/*
 * Defers loadData until the fragment's activity is created and the fragment is marked visible,
 * then runs it once per instance. Visibility comes from setUserVisibleHint for pager pages or from
 * onHiddenChanged for show and hide; only onActivityCreated and onHiddenChanged call lazyLoad.
 */
package com.jalrotix.twcleaner.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载fragment基类
 */

public abstract class BaseLazyFragment extends BaseFragment {
    //fragment是否显示
    boolean isUiVisible;
    //视图是否创建
    boolean isViewCreate;
    //数据是否加载
    boolean isLoadedData;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreate = true;
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isUiVisible = !hidden;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isUiVisible) {
        // Only records the value; a hint arriving after onActivityCreated takes effect at the next
        // onHiddenChanged, not here.
        this.isUiVisible = isUiVisible;
        super.setUserVisibleHint(isUiVisible);
    }

    protected void lazyLoad() {
        if (isUiVisible && isViewCreate && !isLoadedData) {
            loadData();
            // Set after loadData returns and never reset, so neither a recreated view nor hiding
            // and showing again reloads the data.
            isLoadedData = true;
        }
    }

    public abstract void loadData();
}
