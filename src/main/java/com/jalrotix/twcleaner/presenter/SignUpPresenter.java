/*
 * Declares one sign-up call with the account fields and a verification code.
 */
package com.jalrotix.twcleaner.presenter;

public interface SignUpPresenter {

    void signUp(String appTypeUrl, String language, String loginName, String password, String virifyCode);
}
