/*
 * Callbacks for the forgot-password screen: an error message or the reset response.
 */
package com.jalrotix.twcleaner.ui.view;

import com.jalrotix.twcleaner.base.BaseObjectBean;

public interface ForgotView {
    void showErrToast(String errInfo);

    void resetPassword(BaseObjectBean response);
}
