package com.jalrotix.twcleaner.presenter;

public interface ForgotPresenter {
    /**
     * Both password and confirmPassword are passed on; the presenter does not compare them.
     */
    void resetPassword(String phoneNumber,String code,String password,String confirmPassword,String token);

}
