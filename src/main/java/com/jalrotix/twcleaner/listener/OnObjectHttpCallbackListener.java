package com.jalrotix.twcleaner.listener;

/**
 * 网络请求返回对象数据的回调
 */
public interface OnObjectHttpCallbackListener<T> {

    void onSuccessful(T t);

    /**
     * @param msg 错误信息，"-1" 表示网络错误
     */
    void onFailed(String msg);

    void onAuthority();
}
