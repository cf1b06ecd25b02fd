/*
 * Wires the configure screen's views to a PurifierConfigureActivity. The constructor looks up each
 * required view under a root view and stores typed references in the activity's fields. It also
 * attaches debounced click listeners that all forward to the activity's onViewClicked. unbind
 * reverses this, and it may run only once. The activity's fields are usable only between
 * construction and unbind.
 */
package com.jalrotix.twcleaner.ui.activity;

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

/**
 * Keeps the activity plus the four views it gave listeners, so unbind can undo exactly what the
 * constructor set up.
 */
public class PurifierConfigureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private PurifierConfigureActivity target;

  private View view7f0800a6;

  private View view7f0800a5;

  private View view7f08008a;

  private View view7f080199;

  @UiThread
  public PurifierConfigureActivity_ViewBinding(PurifierConfigureActivity target) {
    // Roots the lookups at the window's decor view, which only holds these ids after the activity
    // has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurifierConfigureActivity_ViewBinding(final PurifierConfigureActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.purifierConfigImg = Utils.findRequiredViewAsType(source, R.id.purifier_config_img, "field 'purifierConfigImg'", ImageView.class);
    // A missing id throws IllegalStateException naming this description; castView then fails the
    // same way if the view is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.purifier_config_rb_wifi, "field 'rbWifi' and method 'onViewClicked'");
    target.rbWifi = Utils.castView(view, R.id.purifier_config_rb_wifi, "field 'rbWifi'", RadioButton.class);
    view7f0800a6 = view;
    // The debounced listener turns rapid repeat taps into one call of onViewClicked, which
    // receives the tapped view as its only clue to which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.purifier_config_rb_ezlink, "field 'rbEzlink' and method 'onViewClicked'");
    target.rbEzlink = Utils.castView(view, R.id.purifier_config_rb_ezlink, "field 'rbEzlink'", RadioButton.class);
    view7f0800a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image and the text view get listeners but no activity field, so the view fields
    // hold the only references used to detach them.
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onViewClicked'");
    view7f08008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.purifier_config_tv, "method 'onViewClicked'");
    view7f080199 = view;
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
    PurifierConfigureActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null and fail with NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.purifierConfigImg = null;
    target.rbWifi = null;
    target.rbEzlink = null;

    // Removing each listener releases the activity captured by the anonymous listener, even if the
    // view itself lives on.
    view7f0800a6.setOnClickListener(null);
    view7f0800a6 = null;
    view7f0800a5.setOnClickListener(null);
    view7f0800a5 = null;
    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
    view7f080199.setOnClickListener(null);
    view7f080199 = null;
  }
}
