package com.jalrotix.twcleaner.base;

/**
 * activity 用于和P层 交换信息的View层的基类
 */

public interface BaseView {

    /**
     * 展示网络请求进程圈
     */
    void showProgress();

    /**
     * 隐藏网络请求进程圈
     */

    void hideProgress();

    /**
     * 登录过期
     */

    void lossAuthority();

}
