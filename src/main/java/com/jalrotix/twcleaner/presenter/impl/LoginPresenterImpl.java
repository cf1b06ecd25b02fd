/*
 * Runs a login through dealerModel and hands the outcome to the SplashView given at construction:
 * a LoginBean on success, or the error message on failure.
 */
package com.jalrotix.twcleaner.presenter.impl;

import android.util.Log;

import com.jalrotix.twcleaner.base.BasePresenter;
import com.jalrotix.twcleaner.bean.LoginBean;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.presenter.LoginPresenter;
import com.jalrotix.twcleaner.ui.view.SplashView;

public class LoginPresenterImpl extends BasePresenter implements LoginPresenter {

    SplashView splashView;

    public LoginPresenterImpl(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void login(String appTypeUrl, String language, String loginName, String password, String clientType, String clientId, String errorMessage) {
        dealerModel.login(appTypeUrl, language, loginName, password, clientType, clientId, new OnObjectHttpCallbackListener<LoginBean>() {
            @Override
            public void onSuccessful(LoginBean loginBean) {
                // The LoginBean is passed on as parsed, with no checks made in this class.
                splashView.loginSuccess(loginBean);

            }

            @Override
            public void onFailed(String msg) {
                // Failures are logged at error level under the tag ====login==== before the view
                // is told. They therefore show in the log even if the view does nothing with them.
                Log.e("====login====", "=====登录失败=====" + msg);


                splashView.loginFailed(msg);
            }

            @Override
            public void onAuthority() {
            }
        });
    }
}
