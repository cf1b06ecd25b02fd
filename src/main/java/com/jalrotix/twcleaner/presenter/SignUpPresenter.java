package com.jalrotix.twcleaner.presenter;

public interface SignUpPresenter {

    /**
     * Success gives the view no payload; only failures carry the server message.
     */
    void signUp(String phonenumber, String code, String passwd, String confirmPasswd, String token);
}
