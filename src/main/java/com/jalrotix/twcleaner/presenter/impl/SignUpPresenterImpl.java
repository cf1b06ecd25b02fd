/*
 * Registers a new account through dealerModel and tells the SignUpView given at construction
 * whether it worked.
 */
package com.jalrotix.twcleaner.presenter.impl;

import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.base.BasePresenter;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.presenter.SignUpPresenter;
import com.jalrotix.twcleaner.ui.view.SignUpView;

/**
 * Sends the sign-up fields to dealerModel unchanged; virifyCode is forwarded, not checked
 * here.
 */
public class SignUpPresenterImpl extends BasePresenter implements SignUpPresenter {

    /**
     * Held from construction and read only inside the callback.
     */
    SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView = signUpView;
    }

    @Override
    public void signUp(String appTypeUrl, String language, String loginName, String password, String virifyCode) {
        dealerModel.signUp(appTypeUrl, language, loginName, password, virifyCode, new OnObjectHttpCallbackListener<BaseObjectBean>() {
            @Override
            public void onSuccessful(BaseObjectBean objectBean) {
                // The response bean is not read, and success reaches the view with no data.
                signUpView.signUpSuccess();
            }

            @Override
            public void onFailed(String msg) {
                // On failure the view gets the message string exactly as the callback supplied it.
                signUpView.signUpFailed(msg);
            }

            @Override
            public void onAuthority() {
            }
        });


    }
}
