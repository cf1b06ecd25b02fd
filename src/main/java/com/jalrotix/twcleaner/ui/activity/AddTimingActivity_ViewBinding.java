/*
 * Wires the timing screen's views into AddTimingActivity's fields and sends clicks on the back
 * image and the submit button to its onViewClicked, then undoes all of it in unbind. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * accepts any root view. Each lookup throws if its view is missing or has the wrong type, so the
 * layout must contain every id used here. unbind may run only once, and only after binding,
 * because it clears the target and both kept click views.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.widget.DatePickerView;
import com.suke.widget.SwitchButton;

public class AddTimingActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here is how a repeated unbind is detected.
   */
  private AddTimingActivity target;

  /**
   * Both click views are kept so unbind can remove their listeners: view2131296480 holds
   * header_backImg and view2131296299 holds add_timing_submit.
   */
  private View view2131296480;

  private View view2131296299;

  @UiThread
  public AddTimingActivity_ViewBinding(AddTimingActivity target) {
    // Searching from the decor view covers the whole window content, so the activity's content
    // view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTimingActivity_ViewBinding(final AddTimingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class; the quoted text is used only in that error message.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.addTimingSwitchOpen = Utils.findRequiredViewAsType(source, R.id.add_timing_switch_open, "field 'addTimingSwitchOpen'", SwitchButton.class);
    target.addTimingSwitchClose = Utils.findRequiredViewAsType(source, R.id.add_timing_switch_close, "field 'addTimingSwitchClose'", SwitchButton.class);
    // Although the open and close toggles are SwitchButtons, the view under
    // add_timing_switch_repeat is bound as a CheckBox and must be one in the layout.
    target.addTimingSwitchRepeat = Utils.findRequiredViewAsType(source, R.id.add_timing_switch_repeat, "field 'addTimingSwitchRepeat'", CheckBox.class);
    target.dataPickHourOpen = Utils.findRequiredViewAsType(source, R.id.data_pick_hour_open, "field 'dataPickHourOpen'", DatePickerView.class);
    target.dataPickMinOpen = Utils.findRequiredViewAsType(source, R.id.data_pick_min_open, "field 'dataPickMinOpen'", DatePickerView.class);
    target.openPickerRl = Utils.findRequiredViewAsType(source, R.id.open_picker_rl, "field 'openPickerRl'", RelativeLayout.class);
    target.dataPickHourClose = Utils.findRequiredViewAsType(source, R.id.data_pick_hour_close, "field 'dataPickHourClose'", DatePickerView.class);
    target.dataPickMinClose = Utils.findRequiredViewAsType(source, R.id.data_pick_min_close, "field 'dataPickMinClose'", DatePickerView.class);
    target.closePickerRl = Utils.findRequiredViewAsType(source, R.id.close_picker_rl, "field 'closePickerRl'", RelativeLayout.class);
    target.repeatLiner = Utils.findRequiredViewAsType(source, R.id.repeat_liner, "field 'repeatLiner'", LinearLayout.class);
    target.ckSunday = Utils.findRequiredViewAsType(source, R.id.ck_sunday, "field 'ckSunday'", CheckBox.class);
    target.ckMonday = Utils.findRequiredViewAsType(source, R.id.ck_monday, "field 'ckMonday'", CheckBox.class);
    target.ckTuesday = Utils.findRequiredViewAsType(source, R.id.ck_tuesday, "field 'ckTuesday'", CheckBox.class);
    target.ckWednesday = Utils.findRequiredViewAsType(source, R.id.ck_wednesday, "field 'ckWednesday'", CheckBox.class);
    target.ckThursday = Utils.findRequiredViewAsType(source, R.id.ck_thursday, "field 'ckThursday'", CheckBox.class);
    target.ckFriday = Utils.findRequiredViewAsType(source, R.id.ck_friday, "field 'ckFriday'", CheckBox.class);
    target.ckSaturday = Utils.findRequiredViewAsType(source, R.id.ck_saturday, "field 'ckSaturday'", CheckBox.class);
    // The back image and the submit button share one handler that receives the clicked view, so
    // onViewClicked has to branch on the view id; DebouncingOnClickListener ignores rapid repeated
    // taps.
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onViewClicked'");
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_timing_submit, "method 'onViewClicked'");
    view2131296299 = view;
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
    AddTimingActivity target = this.target;
    // A repeated unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any activity code that
    // runs after unbind sees null here.
    target.headerTitle = null;
    target.addTimingSwitchOpen = null;
    target.addTimingSwitchClose = null;
    target.addTimingSwitchRepeat = null;
    target.dataPickHourOpen = null;
    target.dataPickMinOpen = null;
    target.openPickerRl = null;
    target.dataPickHourClose = null;
    target.dataPickMinClose = null;
    target.closePickerRl = null;
    target.repeatLiner = null;
    target.ckSunday = null;
    target.ckMonday = null;
    target.ckTuesday = null;
    target.ckWednesday = null;
    target.ckThursday = null;
    target.ckFriday = null;
    target.ckSaturday = null;

    // Listeners are removed before the references are dropped, so a late click on a still-attached
    // view cannot call back into the unbound activity.
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
  }
}
