/*
 * Callbacks reporting a login result, with the login data or a failure message.
 */
package com.jalrotix.twcleaner.ui.view;

import com.jalrotix.twcleaner.bean.LoginBean;

public interface SplashView {

    void loginSuccess(LoginBean loginBean);

    void loginFailed(String info);
}
