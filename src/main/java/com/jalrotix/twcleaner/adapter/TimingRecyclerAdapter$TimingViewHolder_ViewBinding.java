/*
 * Connects the three view fields of a TimingViewHolder to their views inside a row, and clears
 * them again on unbind. The constructor looks up each view by id and type and fails if one is
 * missing or of the wrong class. unbind nulls the fields and the stored target.
 */
package com.jalrotix.twcleaner.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class TimingRecyclerAdapter$TimingViewHolder_ViewBinding implements Unbinder {
  private TimingRecyclerAdapter.TimingViewHolder target;

  @UiThread
  public TimingRecyclerAdapter$TimingViewHolder_ViewBinding(TimingRecyclerAdapter.TimingViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.timing_item_tv_time, "field 'tvTime'", TextView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.timing_item_tv_repeat, "field 'tvRepeat'", TextView.class);
    target.openSwitch = Utils.findRequiredViewAsType(source, R.id.timing_item_switch, "field 'openSwitch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingRecyclerAdapter.TimingViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvRepeat = null;
    target.openSwitch = null;
  }
}
