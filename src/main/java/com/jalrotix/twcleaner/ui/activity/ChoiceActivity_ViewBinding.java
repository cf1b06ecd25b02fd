/*
 * Binds ChoiceActivity's container field to the FrameLayout with id container and clears it again
 * on unbind.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class ChoiceActivity_ViewBinding implements Unbinder {
  private ChoiceActivity target;

  @UiThread
  public ChoiceActivity_ViewBinding(ChoiceActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceActivity_ViewBinding(ChoiceActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceActivity target = this.target;
    // Binding can be undone only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
