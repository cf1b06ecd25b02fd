/*
 * Wires ForgotActivity's header title, email field and reset button. Clicks on the reset button
 * and the back image go to the activity's onClick. unbind nulls the fields and detaches both
 * listeners, and may run only once per binding.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class ForgotActivity_ViewBinding implements Unbinder {
  private ForgotActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View resetBtnView;

  private View headerBackImgView;

  @UiThread
  public ForgotActivity_ViewBinding(ForgotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotActivity_ViewBinding(final ForgotActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    // Throws if the view is missing; the message names both the field and the method that need it.
    view = Utils.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'onClick'");
    target.resetBtn = Utils.castView(view, R.id.resetBtn, "field 'resetBtn'", Button.class);
    resetBtnView = view;
    // The reset button and back image share target.onClick, which must tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onClick'");
    headerBackImgView = view;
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
    ForgotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.emailEt = null;
    target.resetBtn = null;

    resetBtnView.setOnClickListener(null);
    resetBtnView = null;
    headerBackImgView.setOnClickListener(null);
    headerBackImgView = null;
  }
}
