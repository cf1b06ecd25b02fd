/*
 * Runs the sign-in screen: it validates the typed email and password and hands them to a login
 * presenter. On the presenter's success callback it saves the session values to shared preferences
 * and opens the home screen. The screen also refills its fields from saved preferences on every
 * resume, opens sign-up and forgot-password screens for a result, and swaps input backgrounds on
 * focus. A loading dialog is shown once all checks pass and is dismissed in both loginSuccess and
 * loginFailed.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.bean.LoginBean;
import com.jalrotix.twcleaner.presenter.impl.LoginPresenterImpl;
import com.jalrotix.twcleaner.ui.view.SplashView;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.BtnClickUtil;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.jalrotix.twcleaner.widget.ToastView;

import org.apache.commons.codec.digest.DigestUtils;

public class LoginActivity extends BaseActivity implements SplashView {

    private static final String TAG = "LoginActivity";

    private static final int ACTION_REQUEST_SIGNUP = 1002;
    private static final int ACTION_REQUEST_FORGOT = 1003;

    private Activity self = this;

    /**
     * Filled by toLogin with the trimmed input; loginSuccess later saves these values rather than
     * rereading the fields.
     */
    private String userName, pw;

    private LoginPresenterImpl loginPresenter;

    @BindView(R.id.accountEt)
    EditText accountEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.rb_login_save_secret)
    CheckBox rbLoginSaveSecret;
    @BindView(R.id.forgotTv)
    TextView forgotTv;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.signUpBtn)
    TextView signUpBtn;
    @BindView(R.id.logoImg)
    ImageView logoImg;
    @BindView(R.id.linear_user)
    RelativeLayout linearUser;
    @BindView(R.id.linear_pw)
    RelativeLayout linearPw;
    @BindView(R.id.login_user_clear)
    ImageView loginUserClear;
    @BindView(R.id.login_pw_clear)
    ImageView loginPwClear;

    @Override
    protected void initData() {
        // setDefaultFocusHighlightEnabled exists from API 26, hence the guard. The views used here
        // must already be bound by initView.
        if (Build.VERSION.SDK_INT > 25) {
            accountEt.setDefaultFocusHighlightEnabled(true);
            passwordEt.setDefaultFocusHighlightEnabled(true);
        }
        // Each input's surrounding layout takes the inputting background while its field has focus
        // and returns to the normal one when focus leaves.
        accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearUser.setBackgroundResource(R.drawable.login_inputing_bg);
                } else {
                    linearUser.setBackgroundResource(R.drawable.login_input_normal_bg);
                }
            }
        });
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearPw.setBackgroundResource(R.drawable.login_inputing_bg);
                } else {
                    linearPw.setBackgroundResource(R.drawable.login_input_normal_bg);
                }
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        loginPresenter = new LoginPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning from another screen overwrites the typed text with the
        // saved name. The saved password is restored only when remember-password was on at the
        // last successful login.
        accountEt.setText(SpUtils.getString("userNameTw", ""));
        if (SpUtils.getBoolean("rememberPwTw",false)){
            passwordEt.setText(SpUtils.getString("userPwTw", ""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the forgot-password request refreshes the account field. Other request codes,
            // the sign-up one included, leave the fields as they are, and resultCode is not
            // checked.
            case ACTION_REQUEST_FORGOT:
                accountEt.setText(SpUtils.getString("userNameTw", ""));
                break;

            default:break;
        }
    }

    @OnClick({R.id.forgotTv, R.id.loginBtn, R.id.signUpBtn, R.id.login_user_clear, R.id.login_pw_clear})
    public void onViewClicked(View view) {
        // Fast repeat taps are dropped before any branch runs.
        if (BtnClickUtil.IsFastClick()) {
            return;
        }
        // Built for every click but used only by the sign-up and forgot branches, which both pass
        // the current account text under getUserNameParamsTw.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.loginBtn:
                toLogin();
                break;

            case R.id.signUpBtn:
                intent.setClass(self, SignUpActivity.class);
                intent.putExtra("getUserNameParamsTw", accountEt.getText().toString());
                startActivityForResult(intent, ACTION_REQUEST_SIGNUP);
                break;

            case R.id.forgotTv:
                intent.setClass(self, ForgotActivity.class);
                intent.putExtra("getUserNameParamsTw", accountEt.getText().toString());
                startActivityForResult(intent, ACTION_REQUEST_FORGOT);
                break;

            case R.id.login_user_clear:
                if (accountEt.getText() != null) {
                    accountEt.getText().clear();
                }
                break;
            case R.id.login_pw_clear:
                if (passwordEt.getText() != null) {
                    passwordEt.getText().clear();
                }
                break;

            default:break;

        }
    }

    private void toLogin() {

        userName = accountEt.getText().toString().trim();
        pw = passwordEt.getText().toString().trim();

        // Checks run in the order empty account, empty password, email format. The first failure
        // shows a toast and returns before the dialog or presenter are touched.
        if ("".equals(userName)) {
            ToastView.ShowText(self, getResources().getString(R.string.PleaseInputAccount));
            return;
        }
        if ("".equals(pw)) {
            ToastView.ShowText(self, getResources().getString(R.string.inputPassword));
            return;
        }
        if (!AppUtil.isValidEmail(userName)) {
            ToastView.ShowText(self, getResources().getString(R.string.EmailFormatError));
            return;
        }
        // The dialog shown here is dismissed only by the presenter's callbacks below.
        DialogUtil.showLoadingDialog(self, null);
        String errorMessage = resource.getString(R.string.Login_err);
        // The password is sent as its upper-case MD5 hex digest.
        loginPresenter.login("/appId/YOUR_APP_ID", App.language, userName, DigestUtils.md5Hex(pw).toUpperCase(), "android", SpUtils.getString("clientIdTw",""), errorMessage);
    }

    private void goHome() {
        // finish removes the login screen so pressing back from home does not return to it.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApp().removeActivity(self);
    }

    @Override
    public void loginSuccess(LoginBean loginBean) {
        DialogUtil.dismissLoadingDialog();
        // The checkbox is read at success time. When it is unchecked, an empty string replaces any
        // saved password, so onResume will not refill it.
        SpUtils.putBoolean("rememberPwTw",rbLoginSaveSecret.isChecked());
        SpUtils.putString("userPwTw", rbLoginSaveSecret.isChecked() ? pw : "");
        SpUtils.putString("userNameTw", userName);
        // The token, id and user number come from the presenter's response bean and are stored
        // before leaving.
        SpUtils.putString("tokenTw", loginBean.getToken());
        SpUtils.putString("userIdTw", loginBean.getId());
        SpUtils.putString("userNoTw", loginBean.getUserNo());
        goHome();
    }

    @Override
    public void loginFailed(String message) {
        Log.e(TAG, "=====loginFailed=====" + message);
        DialogUtil.dismissLoadingDialog();
        // A message of exactly "-1" is shown as the network-failure string resource; any other
        // message is shown as given.
        if("-1".equals(message)) {
            ToastUtils.show(self, R.string.network_failed);
        } else {
            ToastUtils.show(self, message);
        }
    }
}
