/*
 * Callbacks reporting whether sign-up succeeded or failed, with the error text on failure.
 */
package com.jalrotix.twcleaner.ui.view;

public interface SignUpView {

    void signUpSuccess();

    void signUpFailed(String errInfo);
}
