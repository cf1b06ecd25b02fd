/*
 * Binds TimingListActivity's list and no-data views and wires the header back and settings views
 * to onViewClicked; unbind undoes all of it. The single-argument constructor searches from the
 * activity window's decor view. unbind may run once; a second call throws, because target is
 * already null.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class TimingListActivity_ViewBinding implements Unbinder {
  private TimingListActivity target;

  /**
   * Kept so unbind can detach the back view's click listener.
   */
  private View view2131296480;

  /**
   * Kept so unbind can detach the settings view's click listener.
   */
  private View view2131296481;

  @UiThread
  public TimingListActivity_ViewBinding(TimingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimingListActivity_ViewBinding(final TimingListActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required: a missing or wrongly typed view fails here, and the message
    // names the field.
    target.timingList = Utils.findRequiredViewAsType(source, R.id.timing_list, "field 'timingList'", SwipeMenuRecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onViewClicked'");
    view2131296480 = view;
    // Clicks go through ButterKnife's debouncing listener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_img_setting, "method 'onViewClicked'");
    view2131296481 = view;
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
    TimingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timingList = null;
    target.tvNoData = null;

    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
  }
}
