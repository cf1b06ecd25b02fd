package com.jalrotix.twcleaner.presenter;

public interface LoginPresenter {

    /**
     * The login result comes back through the view, never as a return value.
     */
    void login(String username, String password, String clientId, String osType, String versionCode, String deviceBrand,
               String password2);
}
