/*
 * Finds the city search text field and the results list under a root view and stores them in
 * fields of SearchCityActivity. Clicks on the back and clear-text views go to its
 * onViewClicked(View), which switches on the view id. unbind reverses this once: it nulls both
 * fields, detaches both listeners, and throws on a second call.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SearchCityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private SearchCityActivity target;

  private View view2131296652;

  private View view2131296654;

  @UiThread
  public SearchCityActivity_ViewBinding(SearchCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCityActivity_ViewBinding(final SearchCityActivity target, View source) {
    this.target = target;

    View view;
    target.searchCityEdit = Utils.findRequiredViewAsType(source, R.id.search_city_edit, "field 'searchCityEdit'", EditText.class);
    target.searchCityRecycler = Utils.findRequiredViewAsType(source, R.id.search_city_recycler, "field 'searchCityRecycler'", SwipeMenuRecyclerView.class);
    // Neither clickable view has a field in the activity, so the two private View fields here are
    // what unbind uses to detach their listeners.
    view = Utils.findRequiredView(source, R.id.search_city_back_img, "method 'onViewClicked'");
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_city_img_clear, "method 'onViewClicked'");
    view2131296654 = view;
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
    SearchCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCityEdit = null;
    target.searchCityRecycler = null;

    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
  }
}
