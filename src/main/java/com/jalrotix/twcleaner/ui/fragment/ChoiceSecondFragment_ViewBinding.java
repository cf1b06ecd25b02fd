/*
 * Fills ChoiceSecondFragment's view fields from its inflated layout and sends clicks on backTv and
 * nextTv to the same onViewClicked method. It passes the clicked view so that the fragment can
 * branch on the view's id. A missing or mistyped view fails during construction. Both clickable
 * views are kept so that unbind can remove their listeners after nulling the target's fields, and
 * a second unbind throws.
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

public class ChoiceSecondFragment_ViewBinding implements Unbinder {
  /**
   * Target fragment. unbind sets this to null, which marks the binding as cleared.
   */
  private ChoiceSecondFragment target;

  /**
   * backTv view, kept for listener removal in unbind.
   */
  private View view2131296309;

  /**
   * nextTv view, kept for listener removal in unbind.
   */
  private View view2131296553;

  @UiThread
  public ChoiceSecondFragment_ViewBinding(final ChoiceSecondFragment target, View source) {
    this.target = target;

    View view;
    target.oneBtn = Utils.findRequiredViewAsType(source, R.id.oneBtn, "field 'oneBtn'", RadioButton.class);
    target.threeBtn = Utils.findRequiredViewAsType(source, R.id.threeBtn, "field 'threeBtn'", RadioButton.class);
    // Each clickable view is found as a plain View first, so one reference serves the typed field,
    // the listener and the later cleanup.
    view = Utils.findRequiredView(source, R.id.backTv, "field 'backTv' and method 'onViewClicked'");
    target.backTv = Utils.castView(view, R.id.backTv, "field 'backTv'", TextView.class);
    view2131296309 = view;
    // The clicked view p0 is forwarded because onViewClicked switches on its id. Debouncing drops
    // a second click that arrives before the first has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextTv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.nextTv, "field 'nextTv'", TextView.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oneImg = Utils.findRequiredViewAsType(source, R.id.oneImg, "field 'oneImg'", ImageView.class);
    target.threeImg = Utils.findRequiredViewAsType(source, R.id.threeImg, "field 'threeImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceSecondFragment target = this.target;
    // Throws if unbind already ran, because the target reference is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneBtn = null;
    target.threeBtn = null;
    target.backTv = null;
    target.nextTv = null;
    target.oneImg = null;
    target.threeImg = null;

    // Listeners are removed so that the views no longer reach the fragment through the anonymous
    // listener classes.
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
