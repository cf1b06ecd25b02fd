/*
 * Looks up thirteen views under a root view, stores each in a field of the target
 * PurifyTreaControlActivity, and sends clicks from six views to the target's single
 * onViewClicked(View) method, which tells them apart by the view passed in. The constructor does
 * every lookup and listener hookup at once, and unbind later reverses it. Each clicked view is
 * also kept in a private field here, because three of them have no field in the activity and
 * unbind needs all six to remove their listeners. unbind may run only once per instance.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.widget.MyCycleProgressView;
import com.github.mikephil.charting.charts.LineChart;

public class PurifyTreaControlActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PurifyTreaControlActivity target;

  /**
   * Each of these six View fields holds one clickable view found in the constructor, so unbind can
   * detach its click listener.
   */
  private View view2131296481;

  private View view2131296554;

  private View view2131296347;

  private View view2131296480;

  private View view2131296697;

  private View view2131296771;

  /**
   * Uses the activity's window decor view as the root, so ids are searched across the whole
   * window; the activity's content view must already be set or the required lookups fail.
   */
  @UiThread
  public PurifyTreaControlActivity_ViewBinding(PurifyTreaControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; every lookup is required, so a missing id or a view of
   * the wrong class raises an exception carrying the quoted field or method description.
   */
  @UiThread
  public PurifyTreaControlActivity_ViewBinding(final PurifyTreaControlActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    // A view that is both a field and a click source is found once as a plain View, cast for the
    // field, and the same reference is reused for the listener.
    view = Utils.findRequiredView(source, R.id.header_img_setting, "field 'headerImgSetting' and method 'onViewClicked'");
    target.headerImgSetting = Utils.castView(view, R.id.header_img_setting, "field 'headerImgSetting'", ImageView.class);
    view2131296481 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerImgShare = Utils.findRequiredViewAsType(source, R.id.header_img_share, "field 'headerImgShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nicknameTv, "field 'nicknameTv' and method 'onViewClicked'");
    target.nicknameTv = Utils.castView(view, R.id.nicknameTv, "field 'nicknameTv'", TextView.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFilterNetPercent = Utils.findRequiredViewAsType(source, R.id.tv_filter_net_percent, "field 'tvFilterNetPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_b_reset, "field 'clearBReset' and method 'onViewClicked'");
    target.clearBReset = Utils.castView(view, R.id.clear_b_reset, "field 'clearBReset'", TextView.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgBatteryPercent = Utils.findRequiredViewAsType(source, R.id.img_battery_percent, "field 'imgBatteryPercent'", ImageView.class);
    target.fogTv = Utils.findRequiredViewAsType(source, R.id.fogTv, "field 'fogTv'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    target.switchImg = Utils.findRequiredViewAsType(source, R.id.switchImg, "field 'switchImg'", ImageView.class);
    target.windPowerImg = Utils.findRequiredViewAsType(source, R.id.windPowerImg, "field 'windPowerImg'", ImageView.class);
    target.progressNet = Utils.findRequiredViewAsType(source, R.id.progress_net, "field 'progressNet'", MyCycleProgressView.class);
    target.progressBattery = Utils.findRequiredViewAsType(source, R.id.progress_battery, "field 'progressBattery'", MyCycleProgressView.class);
    // The activity has no field for this view; it is looked up only to attach the listener, so the
    // private field here is its only reference.
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onViewClicked'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchLy, "method 'onViewClicked'");
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.windPowerLy, "method 'onViewClicked'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all thirteen activity fields and detaches all six listeners; subclasses overriding it
   * must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    PurifyTreaControlActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerImgSetting = null;
    target.headerImgShare = null;
    target.nicknameTv = null;
    target.tvFilterNetPercent = null;
    target.clearBReset = null;
    target.imgBatteryPercent = null;
    target.fogTv = null;
    target.chart = null;
    target.switchImg = null;
    target.windPowerImg = null;
    target.progressNet = null;
    target.progressBattery = null;

    // Nulling the listener drops the anonymous class that captured target, so the views no longer
    // reference the activity.
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
  }
}
