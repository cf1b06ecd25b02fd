/*
 * Binds the control screen of a PurifierControlActivity. The constructor resolves every required
 * view under a root, writes typed references into the activity's fields and attaches ten debounced
 * click listeners. All ten forward to the activity's single onViewClicked handler. Displays such
 * as the readings, seek bar, chart and layout containers are only stored, not listened to. The
 * binding keeps the clickable views so unbind can detach their listeners, null every stored
 * activity field and drop its own references. unbind works once.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.widget.MyCheckBox;
import com.github.mikephil.charting.charts.MyBarLineChart;
import com.xw.repo.BubbleSeekBar;

/**
 * Holds the bound activity and one View per clicked view; the activity reference doubles as a flag
 * that stays non-null until unbind runs.
 */
public class PurifierControlActivity_ViewBinding implements Unbinder {
  private PurifierControlActivity target;

  /**
   * Kept only so unbind can clear this view's listener. The same holds for each view field below,
   * including three (back, wind add, wind reduce) whose views the activity has no field for.
   */
  private View view7f080095;

  private View view7f0800d8;

  private View view7f080157;

  private View view7f080166;

  private View view7f080168;

  private View view7f080167;

  private View view7f08016a;

  private View view7f08008a;

  private View view7f0801e7;

  private View view7f0801dc;

  @UiThread
  public PurifierControlActivity_ViewBinding(PurifierControlActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole screen. The content
    // must already be set, otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A view missing from source makes the lookup throw IllegalStateException with the quoted
   * description in its message, so the layout must contain every id used here. A view of the wrong
   * widget type fails the same way at the cast.
   */
  @UiThread
  public PurifierControlActivity_ViewBinding(final PurifierControlActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once, cast into its field, remembered in
    // a view field, then given a listener.
    View view;
    target.purifierScroll = Utils.findRequiredViewAsType(source, R.id.purifier_scroll, "field 'purifierScroll'", NestedScrollView.class);
    target.tvSeekBarProgress = Utils.findRequiredViewAsType(source, R.id.tvSeekBarProgress, "field 'tvSeekBarProgress'", TextView.class);
    target.seekBarProgressRl = Utils.findRequiredViewAsType(source, R.id.seekBarProgressRl, "field 'seekBarProgressRl'", RelativeLayout.class);
    target.imgRoundBg = Utils.findRequiredViewAsType(source, R.id.img_round_bg, "field 'imgRoundBg'", ImageView.class);
    target.batteryLt = Utils.findRequiredViewAsType(source, R.id.battery_lt, "field 'batteryLt'", LinearLayout.class);
    // Stored as a plain View with no cast, so these two separators may be any widget type.
    target.batteryLine = Utils.findRequiredView(source, R.id.battery_line, "field 'batteryLine'");
    target.temperLt = Utils.findRequiredViewAsType(source, R.id.temper_lt, "field 'temperLt'", LinearLayout.class);
    target.humidityLine = Utils.findRequiredView(source, R.id.humidity_line, "field 'humidityLine'");
    target.humidityLt = Utils.findRequiredViewAsType(source, R.id.humidity_lt, "field 'humidityLt'", LinearLayout.class);
    target.speedControlRl = Utils.findRequiredViewAsType(source, R.id.speed_control_rl, "field 'speedControlRl'", RelativeLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    // The description names both the field and the method because this one view serves both. It
    // appears in the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.header_img_setting, "field 'headerImgSetting' and method 'onViewClicked'");
    target.headerImgSetting = Utils.castView(view, R.id.header_img_setting, "field 'headerImgSetting'", ImageView.class);
    view7f080095 = view;
    // Debouncing drops repeat clicks that arrive before it re-enables itself on the main thread,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same handler, which therefore gets the
        // view as its only clue to which control fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_img_share, "field 'headerImgShare' and method 'onViewClicked'");
    target.headerImgShare = Utils.castView(view, R.id.header_img_share, "field 'headerImgShare'", ImageView.class);
    view7f0800d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.purifier_name_edit, "field 'purifierNameEdit' and method 'onViewClicked'");
    target.purifierNameEdit = Utils.castView(view, R.id.purifier_name_edit, "field 'purifierNameEdit'", TextView.class);
    view7f080157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPurifierPm = Utils.findRequiredViewAsType(source, R.id.tv_purifier_pm, "field 'tvPurifierPm'", TextView.class);
    target.tvPurifierStain = Utils.findRequiredViewAsType(source, R.id.tv_purifier_stain, "field 'tvPurifierStain'", TextView.class);
    target.purifierTvFormaldehyde = Utils.findRequiredViewAsType(source, R.id.purifier_tv_formaldehyde, "field 'purifierTvFormaldehyde'", TextView.class);
    target.purifierTvBattery = Utils.findRequiredViewAsType(source, R.id.purifier_tv_battery, "field 'purifierTvBattery'", TextView.class);
    target.purifierTvTemper = Utils.findRequiredViewAsType(source, R.id.purifier_tv_temper, "field 'purifierTvTemper'", TextView.class);
    target.purifierTvHumidity = Utils.findRequiredViewAsType(source, R.id.purifier_tv_humidity, "field 'purifierTvHumidity'", TextView.class);
    // No listener is attached to the seek bar by this binding; it is only stored.
    target.purifierSeekbar = Utils.findRequiredViewAsType(source, R.id.purifier_seekbar, "field 'purifierSeekbar'", BubbleSeekBar.class);
    // The four switches are MyCheckBox views, and their clicks go through the same debounced path
    // as the header buttons.
    view = Utils.findRequiredView(source, R.id.rb_switch_power, "field 'rbSwitchPower' and method 'onViewClicked'");
    target.rbSwitchPower = Utils.castView(view, R.id.rb_switch_power, "field 'rbSwitchPower'", MyCheckBox.class);
    view7f080166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_switch_night, "field 'rbSwitchNight' and method 'onViewClicked'");
    target.rbSwitchNight = Utils.castView(view, R.id.rb_switch_night, "field 'rbSwitchNight'", MyCheckBox.class);
    view7f080168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_switch_auto, "field 'rbSwitchAuto' and method 'onViewClicked'");
    target.rbSwitchAuto = Utils.castView(view, R.id.rb_switch_auto, "field 'rbSwitchAuto'", MyCheckBox.class);
    view7f080167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_switch_lock, "field 'rbSwitchLock' and method 'onViewClicked'");
    target.rbSwitchLock = Utils.castView(view, R.id.rb_switch_lock, "field 'rbSwitchLock'", MyCheckBox.class);
    view7f08016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.purifierChartLocation = Utils.findRequiredViewAsType(source, R.id.purifier_chart_location, "field 'purifierChartLocation'", TextView.class);
    // The field name chart differs from its id, purifier_chart. Error messages use the quoted
    // field name, not the id.
    target.chart = Utils.findRequiredViewAsType(source, R.id.purifier_chart, "field 'chart'", MyBarLineChart.class);
    target.purifierChartRelative = Utils.findRequiredViewAsType(source, R.id.purifier_chart_relative, "field 'purifierChartRelative'", RelativeLayout.class);
    target.rlLayoutFormaldehyde = Utils.findRequiredViewAsType(source, R.id.rl_layout_formaldehyde, "field 'rlLayoutFormaldehyde'", RelativeLayout.class);
    target.purifierDeviceOffline = Utils.findRequiredViewAsType(source, R.id.purifier_device_offline, "field 'purifierDeviceOffline'", LinearLayout.class);
    target.purifierWindControl = Utils.findRequiredViewAsType(source, R.id.purifier_wind_control, "field 'purifierWindControl'", RelativeLayout.class);
    target.purifierControl = Utils.findRequiredViewAsType(source, R.id.purifier_control, "field 'purifierControl'", LinearLayout.class);
    // Views bound only for clicks: no activity field receives them, so the view fields here are
    // their only references.
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onViewClicked'");
    view7f08008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wind_add_img, "method 'onViewClicked'");
    view7f0801e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wind_reduce_img, "method 'onViewClicked'");
    view7f0801dc = view;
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
    // Reads target into a local before clearing the member, so a second call sees null and throws
    // instead of touching view fields that are already null.
    PurifierControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that reads these fields gets null, so it must not
    // run after unbind.
    target.purifierScroll = null;
    target.tvSeekBarProgress = null;
    target.seekBarProgressRl = null;
    target.imgRoundBg = null;
    target.batteryLt = null;
    target.batteryLine = null;
    target.temperLt = null;
    target.humidityLine = null;
    target.humidityLt = null;
    target.speedControlRl = null;
    target.headerTitle = null;
    target.headerImgSetting = null;
    target.headerImgShare = null;
    target.purifierNameEdit = null;
    target.tvPurifierPm = null;
    target.tvPurifierStain = null;
    target.purifierTvFormaldehyde = null;
    target.purifierTvBattery = null;
    target.purifierTvTemper = null;
    target.purifierTvHumidity = null;
    target.purifierSeekbar = null;
    target.rbSwitchPower = null;
    target.rbSwitchNight = null;
    target.rbSwitchAuto = null;
    target.rbSwitchLock = null;
    target.purifierChartLocation = null;
    target.chart = null;
    target.purifierChartRelative = null;
    target.rlLayoutFormaldehyde = null;
    target.purifierDeviceOffline = null;
    target.purifierWindControl = null;
    target.purifierControl = null;

    // Each listener is an inner class holding the activity, so removing it from the still-existing
    // view breaks that reference. The view field is cleared only afterwards, since the call needs
    // it.
    view7f080095.setOnClickListener(null);
    view7f080095 = null;
    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
    view7f080157.setOnClickListener(null);
    view7f080157 = null;
    view7f080166.setOnClickListener(null);
    view7f080166 = null;
    view7f080168.setOnClickListener(null);
    view7f080168 = null;
    view7f080167.setOnClickListener(null);
    view7f080167 = null;
    view7f08016a.setOnClickListener(null);
    view7f08016a = null;
    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
    // Wind add and reduce have no activity field, so these lines are the only place their
    // listeners are released.
    view7f0801e7.setOnClickListener(null);
    view7f0801e7 = null;
    view7f0801dc.setOnClickListener(null);
    view7f0801dc = null;
  }
}
