/*
 * Binds the home screen's widgets from a root view into HomeActivity's fields and routes clicks
 * from six of them to its single onViewClicked method. The constructor looks up each required view
 * by resource id and casts it to the field's type. For clickable views it also keeps the view in a
 * private field and attaches a debouncing listener. unbind reverses this: it drops the activity
 * reference, nulls every injected field and detaches the six listeners, and it may be called only
 * once.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second unbind call.
   */
  private HomeActivity target;

  /**
   * Each of the six view fields keeps a clickable view so unbind can remove its listener after the
   * activity's own fields are cleared.
   */
  private View view7f0900b2;

  private View view7f0900ad;

  private View view7f0901b3;

  private View view7f0901b4;

  private View view7f0901b2;

  private View view7f0900cb;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent, so a layout missing any of these ids fails here rather than later with a null.
    target.homeTvTitle = Utils.findRequiredViewAsType(source, R.id.home_tv_title, "field 'homeTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_img_scan, "field 'homeImgScan' and method 'onViewClicked'");
    target.homeImgScan = Utils.castView(view, R.id.home_img_scan, "field 'homeImgScan'", ImageView.class);
    view7f0900b2 = view;
    // The debouncing listener drops repeated taps that arrive before the previous one is handled.
    // Every clickable view here forwards to the same onViewClicked, which must tell them apart by
    // the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_img_add, "field 'homeImgAdd' and method 'onViewClicked'");
    target.homeImgAdd = Utils.castView(view, R.id.home_img_add, "field 'homeImgAdd'", ImageView.class);
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", RelativeLayout.class);
    target.homeFramelayout = Utils.findRequiredViewAsType(source, R.id.home_framelayout, "field 'homeFramelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rbn_device, "field 'rbnDevice' and method 'onViewClicked'");
    target.rbnDevice = Utils.castView(view, R.id.rbn_device, "field 'rbnDevice'", RadioButton.class);
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_mall, "field 'rbnMall' and method 'onViewClicked'");
    target.rbnMall = Utils.castView(view, R.id.rbn_mall, "field 'rbnMall'", RadioButton.class);
    view7f0901b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_mini, "field 'rbnMine' and method 'onViewClicked'");
    target.rbnMine = Utils.castView(view, R.id.rbn_mini, "field 'rbnMine'", RadioButton.class);
    view7f0901b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group itself is also made clickable and forwarded, alongside its three buttons.
    view = Utils.findRequiredView(source, R.id.home_radio_group, "field 'homeRadioGroup' and method 'onViewClicked'");
    target.homeRadioGroup = Utils.castView(view, R.id.home_radio_group, "field 'homeRadioGroup'", RadioGroup.class);
    view7f0900cb = view;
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
    HomeActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTvTitle = null;
    target.homeImgScan = null;
    target.homeImgAdd = null;
    target.homeTitle = null;
    target.homeFramelayout = null;
    target.rbnDevice = null;
    target.rbnMall = null;
    target.rbnMine = null;
    target.homeRadioGroup = null;

    // Listeners are removed through the kept views, not through target, because target's fields
    // were nulled just above.
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
  }
}
