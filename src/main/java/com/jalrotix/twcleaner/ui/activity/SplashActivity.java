/*
 * Shows a logo for two seconds, then picks the next screen. It opens ChoiceActivity when
 * firstUseTw is unset or true; otherwise it tries an automatic login with the saved user name and
 * password. The login result arrives through loginSuccess or loginFailed from LoginPresenterImpl
 * and leads to HomeActivity or LoginActivity. Every route finishes this activity.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.bean.LoginBean;
import com.jalrotix.twcleaner.presenter.impl.LoginPresenterImpl;
import com.jalrotix.twcleaner.ui.view.SplashView;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;

import org.apache.commons.codec.digest.DigestUtils;

public class SplashActivity extends BaseActivity implements SplashView {
  /**
   * Holds the delayed showGuide call; onDestroy removes it so no screen is started after the
   * activity is gone.
   */
  Handler handler = new Handler();
  @BindView(R.id.logoImg)
  ImageView logoImg;
  LoginPresenterImpl loginPresenter;

  @Override
  protected void initView() {
    setContentView(R.layout.activity_splesh);
    ButterKnife.bind(this);
    loginPresenter =new LoginPresenterImpl(this);
  }
  @Override
  protected void initData() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        showGuide();
      }
    },2000);
  }

  /**
   * 显示登入页或主页
   */
  private void showGuide() {
    if (SpUtils.getBoolean("firstUseTw", true)) goGuide(); else autoLogin();
  }
  /**
   * 自动登录
   */
  private void autoLogin() {
    String userName = SpUtils.getString("userNameTw", "");
    String userPw = SpUtils.getString("userPwTw", "");
    // Both stored values must be non-empty; after sign-up the password is stored empty, so that
    // case goes to the login screen.
    if (!"".equals(userName) && !"".equals(userPw)) {
      //调用登录接口
      String err = resource.getString(R.string.Login_err);
      // The stored password is hashed the same way as in sign-up: upper-case MD5 hex.
      loginPresenter.login("/appId/APP_ID_PLACEHOLDER",
          App.language,
          userName,
          DigestUtils.md5Hex(userPw).toUpperCase(),
          "android",
          SpUtils.getString("clientIdTw", ""),
          err);
    } else {
      goLogin();
    }
  }

  private void goGuide() {
    startActivity(new Intent(self, ChoiceActivity.class));
    finish();
  }

  private void goLogin() {
    startActivity(new Intent(this, LoginActivity.class));
    finish();
  }
  private void goHome(){
    startActivity(new Intent(this, HomeActivity.class));
    finish();
  }
  @Override
  public void loginSuccess(LoginBean bean) {
    // Only code "8001" opens the home screen; any other code returns to login and toasts the
    // server message.
    if (bean.getCode().equals("8001")) {
      //跳转主页
      goHome();
    } else {
      goLogin();
      //飘数据
      ToastUtils.show(this, bean.getMsg());
    }
  }
  @Override
  public void loginFailed(String message) {
    goLogin();
    if ("-1".equals(message)) {
      ToastUtils.show(self, R.string.network_failed);
    } else {
      ToastUtils.show(this, message);
    }
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    handler.removeCallbacksAndMessages(null);
  }
}
