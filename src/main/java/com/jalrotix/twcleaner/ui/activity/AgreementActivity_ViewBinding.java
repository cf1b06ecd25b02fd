/*
 * Binds AgreementActivity's WebView and header title fields and gives the back image one click
 * listener that calls onClick and then onViewClicked. unbind clears the fields and the listener,
 * and it works only once, after binding.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View view2131296480;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.uWebView = Utils.findRequiredViewAsType(source, R.id.uWebView, "field 'uWebView'", WebView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    // Both annotated methods target header_backImg, so they share this single listener; onClick
    // calls finish before onViewClicked runs.
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onClick' and method 'onViewClicked'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    // A second unbind throws because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uWebView = null;
    target.headerTitle = null;

    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
