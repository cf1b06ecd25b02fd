/*
 * Rx observer base that logs errors and, in onNext, sends the user to the login screen when a
 * result carries code "405".
 */
package com.jalrotix.twcleaner.base;

import android.util.Log;

import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.constant.AppCst;

import rx.Observer;

public class MyObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

        Log.e("==MyObserver==", "=====Okhttp网络请求出错====");

        e.printStackTrace();


    }

    @Override
    public void onNext(T t) {
        if (t != null) {

            Log.e("==MyObserver==", "===获取结果json===" + t.toString());
            String code = AppCst.OK_COOD;
            // Only BaseObjectBean and BaseArrayBean carry a code; any other result keeps
            // AppCst.OK_COOD and never triggers the login. Subclasses that override onNext must
            // call super to keep this check.
            if (t instanceof BaseObjectBean) {
                code = ((BaseObjectBean) t).getCode();
            } else if (t instanceof BaseArrayBean) {
                code = ((BaseArrayBean) t).getCode();
            }

            if ("405".equals(code)) {

                Log.e("==MyObserver==", "==父类方法，退出Activity==");

                App.getApp().startLoginAct();
            }

        }
    }
}
