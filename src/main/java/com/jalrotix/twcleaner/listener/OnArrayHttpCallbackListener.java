/*
 * Callback for requests whose result is a list, with separate success, failure and authority
 * cases.
 */
package com.jalrotix.twcleaner.listener;

import java.util.List;

/**
 * 网络请求返回数组数据的回调
 */
public interface OnArrayHttpCallbackListener<T> {

    /**
     * msg is varargs, so implementations must handle an empty array.
     */
    void onSuccessful(List<T> list, String... msg);

    /**
     * @param msg 错误信息，"-1" 表示网络错误
     */
    void onFailed(String msg);

    void onAuthority();
}
