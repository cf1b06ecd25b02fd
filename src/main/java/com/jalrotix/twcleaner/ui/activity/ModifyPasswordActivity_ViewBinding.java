/*
 * Connects ModifyPasswordActivity's view fields and click handlers to its layout, and later
 * disconnects them. The constructor finds each required view by id and assigns it to the
 * activity's field. It also attaches listeners to the back image and the submit button that
 * forward to the activity's onClick. unbind clears those fields and listeners, and it may run only
 * once.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the binding as already cleared.
   */
  private ModifyPasswordActivity target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View headerBackImgView;

  private View submitBtnView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is not of the given class. The
    // quoted string names the field in that error.
    target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.oldPasswordEt, "field 'oldPasswordEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    target.confirmEt = Utils.findRequiredViewAsType(source, R.id.confirmEt, "field 'confirmEt'", EditText.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onClick'");
    headerBackImgView = view;
    // Each listener forwards the clicked view to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordEt = null;
    target.passwordEt = null;
    target.confirmEt = null;
    target.headerTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    headerBackImgView.setOnClickListener(null);
    headerBackImgView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
