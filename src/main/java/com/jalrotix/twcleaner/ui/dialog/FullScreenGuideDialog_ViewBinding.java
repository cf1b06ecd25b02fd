/*
 * Looks up the guide dialog's image and confirm views in the given root and clears them in unbind.
 * A second unbind throws.
 */
package com.jalrotix.twcleaner.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;

public class FullScreenGuideDialog_ViewBinding implements Unbinder {
  private FullScreenGuideDialog target;

  @UiThread
  public FullScreenGuideDialog_ViewBinding(FullScreenGuideDialog target, View source) {
    this.target = target;

    // Each lookup is required and fails with the field's name if the view is missing or of another
    // type.
    target.img = Utils.findRequiredViewAsType(source, R.id.fs_dialog_img, "field 'img'", ImageView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.fs_dialog_tv_know, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenGuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvSure = null;
  }
}
