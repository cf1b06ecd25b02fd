package com.jalrotix.twcleaner.presenter;

public interface ForgotPresenter {
    /**
     * Both password and virifyCode are passed on; the presenter does not check them.
     */
    void resetPassword(String appTypeUrl,String language,String loginName,String password,String virifyCode);

}
