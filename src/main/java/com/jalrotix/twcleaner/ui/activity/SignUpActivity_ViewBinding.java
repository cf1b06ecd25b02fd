/*
 * Finds the sign-up screen's email, password, confirmation, agreement and header title views under
 * a root view and stores them in SignUpActivity's fields. Clicks on the agreement text, the back
 * image and the sign-up button go to its onClick(View). The agreement text is both a field and a
 * click source, so it is found once and cast; the other two click sources are kept only here.
 * unbind nulls all five fields, detaches all three listeners, and may be called only once.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View view2131296761;

  private View view2131296480;

  private View view2131296673;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    target.confirmEt = Utils.findRequiredViewAsType(source, R.id.confirmEt, "field 'confirmEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'termsTv' and method 'onClick'");
    target.termsTv = Utils.castView(view, R.id.tv_user_agreement, "field 'termsTv'", TextView.class);
    view2131296761 = view;
    // A click passes this listener's debouncing and then BtnClickUtil's check inside onClick
    // before any action runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onClick'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signupBtn, "method 'onClick'");
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // target is nulled before clearing, so a second unbind throws rather than touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEt = null;
    target.passwordEt = null;
    target.confirmEt = null;
    target.termsTv = null;
    target.headerTitle = null;

    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
  }
}
