/*
 * Drives the password-reset screen: it fills the email field from the getUserNameParamsTw extra
 * and stores that value under userNameTw. It then checks the entered email, shows a loading dialog
 * and asks ForgotPresenterImpl to reset the password. The ForgotView callbacks resetPassword and
 * showErrToast each dismiss that dialog. The screen finishes with FORGOT_RETURN_SUCCESS after a
 * successful reset and with FORGOT_RETURN_CANCEL when the user backs out.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.presenter.impl.ForgotPresenterImpl;
import com.jalrotix.twcleaner.ui.view.ForgotView;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.BtnClickUtil;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.jalrotix.twcleaner.widget.ToastView;

public class ForgotActivity extends BaseActivity implements ForgotView {
    private static final int FORGOT_RETURN_CANCEL = 2005;
    private static final int FORGOT_RETURN_SUCCESS = 2006;

    private Activity self = this;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.emailEt)
    EditText emailEt;
    @BindView(R.id.resetBtn)
    Button resetBtn;
    private ForgotPresenterImpl forgotPresenter;
    private String url;
    private String language;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_forgot);
        // The presenter is created with this activity as its ForgotView.
        forgotPresenter = new ForgotPresenterImpl(this);
        ButterKnife.bind(this);
        headerTitle.setText(resource.getString(R.string.ForgotPassword));
        String getUserNameParamsTw = getIntent().getStringExtra("getUserNameParamsTw");
        emailEt.setText(getUserNameParamsTw);
        // The filled-in value is saved as soon as the screen opens, before any reset is attempted.
        SpUtils.putString("userNameTw", getUserNameParamsTw);
    }

    @Override
    protected void initData() {
        language = App.language;
        url = "/appId/YOUR_APP_ID";
    }

    @Override
    public void onBackPressed() {
        // The system back key gives the caller the same FORGOT_RETURN_CANCEL result as the header
        // back image.
        Intent intent = new Intent();
        setResult(FORGOT_RETURN_CANCEL, intent);
        finish();
    }

    @OnClick({R.id.resetBtn, R.id.header_backImg})
    public void onClick(View v) {
        // A click that BtnClickUtil judges too fast is ignored for both buttons, including back.
        if (BtnClickUtil.IsFastClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.resetBtn:
                toResetPasswordAbroad();
                break;
            case R.id.header_backImg:
                setResult(FORGOT_RETURN_CANCEL, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void toResetPasswordAbroad() {
        String email = emailEt.getText().toString().trim();
        // An empty input and a malformed address each show their own toast and stop before any
        // dialog or request.
        if ("".equals(email)) {
            ToastUtils.show(self, getResources().getString(R.string.PleaseInputEmail));
            return;
        } else if (!AppUtil.isValidEmail(email)) {
            ToastUtils.show(self, getResources().getString(R.string.EmailFormatError));
            return;
        }
        DialogUtil.showLoadingDialog(self, null);
        forgotPresenter.resetPassword(url, language, email, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApp().removeActivity(self);
    }

    @Override
    public void resetPassword(BaseObjectBean baseObjectBean) {
        DialogUtil.dismissLoadingDialog();
        // Only the code "8001" counts as success: the trimmed email is saved as userNameTw and the
        // screen finishes with FORGOT_RETURN_SUCCESS. Any other code shows the bean's message and
        // keeps the screen open.
        if ("8001".equals(baseObjectBean.getCode())) {
            ToastView.ShowText(getApplicationContext(), getResources().getString(R.string.ResetPasswordSuccess));
            Intent intent = new Intent();
            SpUtils.putString("userNameTw", emailEt.getText().toString().trim());
            setResult(FORGOT_RETURN_SUCCESS, intent);
            finish();
        } else {
            ToastView.ShowText(self, baseObjectBean.getMsg());
        }
    }

    @Override
    public void showErrToast(String msg) {
        DialogUtil.dismissLoadingDialog();
        // The message "-1" is shown as the network-failure text, and anything else goes through
        // showErrorToast.
        if ("-1".equals(msg)) {
            ToastUtils.show(self, R.string.network_failed);
        } else {
            showErrorToast(msg);
        }
    }
}
