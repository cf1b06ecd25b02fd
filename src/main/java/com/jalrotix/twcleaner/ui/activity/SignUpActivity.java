/*
 * Collects an email, a password and its confirmation and checks them in order. When all checks
 * pass, it shows a loading dialog and sends the email, App.language and an MD5 hash of the
 * password to SignUpPresenterImpl. The presenter answers through signUpSuccess or signUpFailed,
 * and both close the dialog. On success the email is saved to preferences with an empty password
 * and the screen returns SIGNUP_RETURN_SUCCESS; back navigation returns SIGNUP_RETURN_CANCEL.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.presenter.impl.SignUpPresenterImpl;
import com.jalrotix.twcleaner.ui.view.SignUpView;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.BtnClickUtil;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.jalrotix.twcleaner.widget.ToastView;

import org.apache.commons.codec.digest.DigestUtils;

public class SignUpActivity extends BaseActivity implements SignUpView {

  public static final int SIGNUP_RETURN_SUCCESS = 1000;
  private static final int SIGNUP_RETURN_CANCEL = 2003;
  @BindView(R.id.header_title)
  TextView headerTitle;
  @BindView(R.id.emailEt)
  EditText emailEt;
  @BindView(R.id.passwordEt)
  EditText passwordEt;
  @BindView(R.id.confirmEt)
  EditText confirmEt;
  @BindView(R.id.tv_user_agreement)
  TextView termsTv;
  private SignUpPresenterImpl signUpPresenter;
  private String lang;
  private Activity self = this;
  /**
   * Trimmed inputs from the last sign-up attempt; tempEmail is read again in signUpSuccess to save
   * the account name.
   */
  private String tempEmail;
  private String tempPw;
  private String tempConfirmEt;

  @Override
  protected void initView() {
    setContentView(R.layout.activity_signup);
    ButterKnife.bind(this);
    signUpPresenter = new SignUpPresenterImpl(this);
    headerTitle.setText(resource.getString(R.string.SignUpHeader));
    //预填传入的用户名
    Intent intent = getIntent();
    String getUserNameParamsTwStr = intent.getStringExtra("getUserNameParamsTw");
    emailEt.setText(getUserNameParamsTwStr);
  }

  @Override
  protected void initData() {
    lang = App.language;
  }

  @OnClick({R.id.header_backImg, R.id.signupBtn, R.id.tv_user_agreement})
  public void onClick(View view) {
    // Ignores the click when BtnClickUtil reports it came too soon after a previous one.
    if (BtnClickUtil.IsFastClick()) {
      return;
    }
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.header_backImg:
        setResult(SIGNUP_RETURN_CANCEL, intent);
        finish();
        break;
      case R.id.signupBtn:
        virifyAbroadInput();
        break;
      case R.id.tv_user_agreement:
        intent.setClass(this, AgreementActivity.class);
        startActivity(intent);
        break;
    }
  }

  /**
   * Checks stop at the first failure and show its toast, in this order: empty email, malformed
   * email, empty password, empty confirmation, mismatch, then format. Inputs are trimmed first, so
   * a password with surrounding spaces is compared and hashed without them.
   */
  private void virifyAbroadInput() {
    tempEmail = emailEt.getText().toString().trim();
    tempPw = passwordEt.getText().toString().trim();
    tempConfirmEt = confirmEt.getText().toString().trim();
    if ("".equals(tempEmail)) {
      ToastView.ShowText(self, getResources().getString(R.string.PleaseInputEmail));
      return;
    }
    if (!AppUtil.isValidEmail(tempEmail)) {
      ToastView.ShowText(self, resource.getString(R.string.EmailFormatError));
      return;
    }
    if ("".equals(tempPw)) {
      ToastView.ShowText(self, resource.getString(R.string.PleaseInputPassword));
      return;
    }
    if ("".equals(tempConfirmEt)) {
      ToastView.ShowText(self, resource.getString(R.string.PleaseConfirmPassword));
      return;
    }
    if (!tempPw.equals(tempConfirmEt)) {
      ToastView.ShowText(self, resource.getString(R.string.PasswordNotMatch));
      return;
    }
    //密码须为6~26位数字或字母
    if (!(!tempPw.matches("^[0-9A-Za-z]{6,26}$") || !AppUtil.isLetter(tempPw))) {
      DialogUtil.showLoadingDialog(self, null);
      // The presenter receives the upper-case MD5 hex of the trimmed password, never the plain
      // text.
      signUpPresenter.signUp("registerAbroad", lang, tempEmail, DigestUtils.md5Hex(tempPw).toUpperCase(), null);
    } else {
      ToastView.ShowText(self, resource.getString(R.string.PasswordFormatError));
    }
  }

  @Override
  public void onBackPressed() {
    setResult(SIGNUP_RETURN_CANCEL, new Intent());
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    App.getApp().removeActivity(self);
  }

  @Override
  public void signUpSuccess() {
    DialogUtil.dismissLoadingDialog();
    ToastView.ShowText(getApplicationContext(), getResources().getString(R.string.SignupSuccess));
    // Saving an empty userPwTw means SplashActivity's autoLogin, which needs both values
    // non-empty, sends the next launch to the login screen.
    SpUtils.putString("userNameTw", tempEmail);
    SpUtils.putString("userPwTw", "");
    setResult(SIGNUP_RETURN_SUCCESS, new Intent());
    finish();
  }

  @Override
  public void signUpFailed(String message) {
    DialogUtil.dismissLoadingDialog();
    // A message of "-1" is shown as the network failure text; any other message is shown
    // unchanged.
    if ("-1".equals(message)) {
      ToastUtils.show(self, R.string.network_failed);
    } else {
      ToastUtils.show(self, message);
    }
  }
}
