/*
 * Declares a single login call that takes the credentials, client details and an error message.
 */
package com.jalrotix.twcleaner.presenter;

public interface LoginPresenter {

    void login(String appTypeUrl, String language, String loginName, String password, String clientType, String clientId,
               String errorMessage);
}
