/*
 * Binds LoginActivity's eleven views from a root view and forwards clicks on five of them to its
 * onViewClicked: the forgot text, the login button, the sign-up text and the two clear icons. Each
 * clickable view is also kept in a private field so unbind can detach its listener. unbind nulls
 * all eleven fields first and throws if called a second time.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; its being null is what marks the binding as already released.
   */
  private LoginActivity target;

  private View view7f0900d3;

  private View view7f0900dc;

  private View view7f0901f2;

  private View view7f0900ee;

  private View view7f0900ec;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root here, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view whose type differs from the field's, makes the lookup throw an
    // IllegalStateException naming the field.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.accountEt, "field 'accountEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    target.rbLoginSaveSecret = Utils.findRequiredViewAsType(source, R.id.rb_login_save_secret, "field 'rbLoginSaveSecret'", CheckBox.class);
    // For clickable views the raw view is found first and then cast for the field, so the same
    // object is both injected and stored for listener removal.
    view = Utils.findRequiredView(source, R.id.forgotTv, "field 'forgotTv' and method 'onViewClicked'");
    target.forgotTv = Utils.castView(view, R.id.forgotTv, "field 'forgotTv'", TextView.class);
    view7f0900d3 = view;
    // Debounced clicks go to the activity's onViewClicked, which applies its own fast-click check
    // before switching on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signUpBtn, "field 'signUpBtn' and method 'onViewClicked'");
    target.signUpBtn = Utils.castView(view, R.id.signUpBtn, "field 'signUpBtn'", TextView.class);
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a click method get no stored reference, since unbind has no listener to
    // remove from them.
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logoImg, "field 'logoImg'", ImageView.class);
    target.linearUser = Utils.findRequiredViewAsType(source, R.id.linear_user, "field 'linearUser'", RelativeLayout.class);
    target.linearPw = Utils.findRequiredViewAsType(source, R.id.linear_pw, "field 'linearPw'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_user_clear, "field 'loginUserClear' and method 'onViewClicked'");
    target.loginUserClear = Utils.castView(view, R.id.login_user_clear, "field 'loginUserClear'", ImageView.class);
    view7f0900ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_pw_clear, "field 'loginPwClear' and method 'onViewClicked'");
    target.loginPwClear = Utils.castView(view, R.id.login_pw_clear, "field 'loginPwClear'", ImageView.class);
    view7f0900ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.passwordEt = null;
    target.rbLoginSaveSecret = null;
    target.forgotTv = null;
    target.loginBtn = null;
    target.signUpBtn = null;
    target.logoImg = null;
    target.linearUser = null;
    target.linearPw = null;
    target.loginUserClear = null;
    target.loginPwClear = null;

    // The five stored views are released here in the same order they were bound.
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f0900ec.setOnClickListener(null);
    view7f0900ec = null;
  }
}
