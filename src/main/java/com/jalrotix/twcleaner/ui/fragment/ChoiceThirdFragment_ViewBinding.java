/*
 * Fills ChoiceThirdFragment's button and back-text fields from its inflated layout and routes
 * clicks on all three to one onViewClicked method, passing the clicked view. Each view is found by
 * id and cast, so a missing or mistyped view fails while the binding is built. The three clickable
 * views are kept so that unbind can detach their listeners after clearing the target's fields, and
 * a second unbind throws.
 */
package com.jalrotix.twcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class ChoiceThirdFragment_ViewBinding implements Unbinder {
  /**
   * Target fragment. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChoiceThirdFragment target;

  /**
   * downloadBtn view, kept so that unbind can remove its listener.
   */
  private View view2131296392;

  /**
   * exitBtn view, kept for the same cleanup.
   */
  private View view2131296402;

  /**
   * backTv view, kept for the same cleanup.
   */
  private View view2131296309;

  @UiThread
  public ChoiceThirdFragment_ViewBinding(final ChoiceThirdFragment target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so one reference serves the typed field, the listener and
    // the saved view.
    view = Utils.findRequiredView(source, R.id.downloadBtn, "field 'downloadBtn' and method 'onViewClicked'");
    target.downloadBtn = Utils.castView(view, R.id.downloadBtn, "field 'downloadBtn'", Button.class);
    view2131296392 = view;
    // Every listener forwards the clicked view, because the fragment's handler branches on its id.
    // Debouncing ignores repeat taps that arrive before the first click has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exitBtn, "field 'exitBtn' and method 'onViewClicked'");
    target.exitBtn = Utils.castView(view, R.id.exitBtn, "field 'exitBtn'", Button.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backTv, "field 'backTv' and method 'onViewClicked'");
    target.backTv = Utils.castView(view, R.id.backTv, "field 'backTv'", TextView.class);
    view2131296309 = view;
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
    ChoiceThirdFragment target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadBtn = null;
    target.exitBtn = null;
    target.backTv = null;

    // Removing each listener drops the views' references to the fragment held by the anonymous
    // listener classes.
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
