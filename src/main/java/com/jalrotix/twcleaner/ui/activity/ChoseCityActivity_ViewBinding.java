/*
 * Binds ChoseCityActivity's header title, search field and IndexableLayout fields, and sends
 * clicks on the search field and the back image to onViewClicked with the clicked view. unbind
 * reverses this, and it may run only once.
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

import me.yokeyword.indexablerv.IndexableLayout;

public class ChoseCityActivity_ViewBinding implements Unbinder {
  private ChoseCityActivity target;

  private View view2131296332;

  private View view2131296480;

  @UiThread
  public ChoseCityActivity_ViewBinding(ChoseCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseCityActivity_ViewBinding(final ChoseCityActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    // The search field is both a bound field and a click source, so it is looked up once as a
    // plain View, cast to TextView for the field, and the uncast view gets the listener.
    view = Utils.findRequiredView(source, R.id.chose_city_search_et, "field 'choseCitySearchEt' and method 'onViewClicked'");
    target.choseCitySearchEt = Utils.castView(view, R.id.chose_city_search_et, "field 'choseCitySearchEt'", TextView.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    // The back image has no field, and its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.header_backImg, "method 'onViewClicked'");
    view2131296480 = view;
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
    ChoseCityActivity target = this.target;
    // A repeated unbind throws, since the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.choseCitySearchEt = null;
    target.indexableLayout = null;

    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
  }
}
