/*
 * Looks up the guide dialog's pager and close image in the given root and clears them again in
 * unbind, which throws if called a second time.
 */
package com.jalrotix.twcleaner.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class GuideDialog_ViewBinding implements Unbinder {
  private GuideDialog target;

  @UiThread
  public GuideDialog_ViewBinding(GuideDialog target, View source) {
    this.target = target;

    // These lookups are required and fail with the field's name when the view is missing or of the
    // wrong type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'pager'", ViewPager.class);
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.guide_close_img, "field 'imageClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.imageClose = null;
  }
}
