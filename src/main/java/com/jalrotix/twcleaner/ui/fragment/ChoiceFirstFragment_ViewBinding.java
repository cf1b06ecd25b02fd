/*
 * Connects ChoiceFirstFragment's annotated fields to views in its inflated layout and routes
 * nextTv clicks to onViewClicked. The constructor looks up each id in the source view and fails if
 * a view is missing or has the wrong type. It keeps the nextTv view so that unbind can detach its
 * listener. unbind clears the target's fields and that listener, and it may run only once.
 */
package com.jalrotix.twcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class ChoiceFirstFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private ChoiceFirstFragment target;

  /**
   * The nextTv view, kept only so that unbind can remove its click listener after the target's
   * field is cleared.
   */
  private View view2131296553;

  @UiThread
  public ChoiceFirstFragment_ViewBinding(final ChoiceFirstFragment target, View source) {
    this.target = target;

    View view;
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.leftImg, "field 'leftImg'", ImageView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.rightImg, "field 'rightImg'", ImageView.class);
    target.noImg = Utils.findRequiredViewAsType(source, R.id.noImg, "field 'noImg'", ImageView.class);
    // nextTv is looked up once as a plain View, so the same reference receives both the typed
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.nextTv, "field 'nextTv'", TextView.class);
    view2131296553 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so rapid taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.leftBtn, "field 'leftBtn'", RadioButton.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightBtn'", RadioButton.class);
    target.noBtn = Utils.findRequiredViewAsType(source, R.id.noBtn, "field 'noBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceFirstFragment target = this.target;
    // Guards against unbinding twice, for example if onDestroyView called unbind again on the same
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImg = null;
    target.rightImg = null;
    target.noImg = null;
    target.nextTv = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.noBtn = null;

    // Removing the listener drops the view's reference to the anonymous class and, through it, to
    // the fragment.
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
