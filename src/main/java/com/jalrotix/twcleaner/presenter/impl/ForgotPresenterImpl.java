/*
 * Sends a password reset for a login name through dealerModel and reports back to the ForgotView
 * held from construction. On success the whole response bean reaches the view through
 * resetPassword, so the view decides what its content means. On failure the message goes to
 * showErrToast instead of a generic failure method.
 */
package com.jalrotix.twcleaner.presenter.impl;

import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.base.BasePresenter;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.presenter.ForgotPresenter;
import com.jalrotix.twcleaner.ui.view.ForgotView;

public class ForgotPresenterImpl extends BasePresenter implements ForgotPresenter {
    ForgotView forgotView;

    public ForgotPresenterImpl(ForgotView forgotView) {
        this.forgotView = forgotView;
    }

    @Override
    public void resetPassword(String appTypeUrl, String language, String loginName, String password, String virifyCode) {
        dealerModel.resetPassword(appTypeUrl, language, loginName, password, virifyCode, new OnObjectHttpCallbackListener<BaseObjectBean>() {
            @Override
            public void onSuccessful(BaseObjectBean objectBean) {
                forgotView.resetPassword(objectBean);
            }

            @Override
            public void onFailed(String msg) {
                // The view gets only the message here, with no tag saying which request failed.
                forgotView.showErrToast(msg);
            }

            @Override
            public void onAuthority() {
            }
        });
    }
}
