/*
 * Connects a MyInfoFragment to the views in its layout. The constructor finds each required view
 * by id in source, casts it to its declared type and stores it in the matching target field. Six
 * of those text views also get a click listener that forwards to target.onViewClicked, and the
 * binding keeps its own reference to each of those six so unbind can detach the listener later.
 * unbind clears everything and may run only once, because a second call throws.
 */
package com.jalrotix.twcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class MyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MyInfoFragment target;

  /**
   * Held only so unbind can remove this view's click listener after the fragment fields are
   * cleared; the next five fields serve the same purpose.
   */
  private View tvMineChangeSecretView;

  private View tvMineHelpView;

  private View tvMineCheckVersionView;

  private View tvMineAboutUsView;

  private View tvMineClearView;

  private View tvMineLogOutView;

  @UiThread
  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, because its field, its listener and its
    // retained reference all need the same lookup result.
    View view;
    target.mineTvName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'mineTvName'", TextView.class);
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_mine_change_secret, "field 'tvMineChangeSecret' and method 'onViewClicked'");
    target.tvMineChangeSecret = Utils.castView(view, R.id.tv_mine_change_secret, "field 'tvMineChangeSecret'", TextView.class);
    tvMineChangeSecretView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once; all six views share that method and
    // pass the clicked view so the fragment can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_help, "field 'tvMineHelp' and method 'onViewClicked'");
    target.tvMineHelp = Utils.castView(view, R.id.tv_mine_help, "field 'tvMineHelp'", TextView.class);
    tvMineHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_check_version, "field 'tvMineCheckVersion' and method 'onViewClicked'");
    target.tvMineCheckVersion = Utils.castView(view, R.id.tv_mine_check_version, "field 'tvMineCheckVersion'", TextView.class);
    tvMineCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_about_us, "field 'tvMineAboutUs' and method 'onViewClicked'");
    target.tvMineAboutUs = Utils.castView(view, R.id.tv_mine_about_us, "field 'tvMineAboutUs'", TextView.class);
    tvMineAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_clear, "field 'tvMineClear' and method 'onViewClicked'");
    target.tvMineClear = Utils.castView(view, R.id.tv_mine_clear, "field 'tvMineClear'", TextView.class);
    tvMineClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_log_out, "field 'tvMineLogOut' and method 'onViewClicked'");
    target.tvMineLogOut = Utils.castView(view, R.id.tv_mine_log_out, "field 'tvMineLogOut'", TextView.class);
    tvMineLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The scroll view and cache-size label are looked up without listeners, so unbind has nothing
    // to detach for them.
    target.mineScrollView = Utils.findRequiredViewAsType(source, R.id.mine_scroll_view, "field 'mineScrollView'", ScrollView.class);
    target.mineCacheSize = Utils.findRequiredViewAsType(source, R.id.mine_tv_cache_size, "field 'mineCacheSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the guard above.
    this.target = null;

    target.mineTvName = null;
    target.tvMineChangeSecret = null;
    target.tvMineHelp = null;
    target.tvMineCheckVersion = null;
    target.tvMineAboutUs = null;
    target.tvMineClear = null;
    target.tvMineLogOut = null;
    target.mineScrollView = null;
    target.mineCacheSize = null;

    // Each anonymous listener holds the fragment, so removing it stops the views from keeping the
    // fragment reachable after unbinding.
    tvMineChangeSecretView.setOnClickListener(null);
    tvMineChangeSecretView = null;
    tvMineHelpView.setOnClickListener(null);
    tvMineHelpView = null;
    tvMineCheckVersionView.setOnClickListener(null);
    tvMineCheckVersionView = null;
    tvMineAboutUsView.setOnClickListener(null);
    tvMineAboutUsView = null;
    tvMineClearView.setOnClickListener(null);
    tvMineClearView = null;
    tvMineLogOutView.setOnClickListener(null);
    tvMineLogOutView = null;
  }
}
