/*
 * Connects AddPurifyTreasureActivity's annotated fields and its click handler to views in the
 * layout, found either in the window's decor view or under a given root. The constructor looks up
 * each required view by id and throws if a view is missing or has the wrong type. Clicks on the
 * rescan and back views go to target.onClick through a debouncing listener. unbind reverses all of
 * this by setting the target's fields to null and removing both listeners, and it can run only
 * once.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class AddPurifyTreasureActivity_ViewBinding implements Unbinder {
  private AddPurifyTreasureActivity target;

  /**
   * Kept so unbind can detach the click listener; headerBackImgView is kept for the same reason.
   */
  private View scanTvView;

  private View headerBackImgView;

  @UiThread
  public AddPurifyTreasureActivity_ViewBinding(AddPurifyTreasureActivity target) {
    // This form searches the whole activity window for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPurifyTreasureActivity_ViewBinding(final AddPurifyTreasureActivity target,
      View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ImageView.class);
    target.deviceLv = Utils.findRequiredViewAsType(source, R.id.deviceLv, "field 'deviceLv'", ListView.class);
    // scanTv is both a bound field and a click source, so the view is found once, cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.scanTv, "field 'scanTv' and method 'onClick'");
    target.scanTv = Utils.castView(view, R.id.scanTv, "field 'scanTv'", ImageView.class);
    scanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.rlNoDvc = Utils.findRequiredViewAsType(source, R.id.rl_no_cleaner_b, "field 'rlNoDvc'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onClick'");
    headerBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPurifyTreasureActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.deviceLv = null;
    target.scanTv = null;
    target.headerTitle = null;
    target.rlNoDvc = null;

    scanTvView.setOnClickListener(null);
    scanTvView = null;
    headerBackImgView.setOnClickListener(null);
    headerBackImgView = null;
  }
}
