/*
 * Stores the fragment's WebView and refresh layout, each looked up by id and cast to its type, in
 * the fragment's fields. unbind nulls both fields, and the first call clears target so a second
 * call throws.
 */
package com.jalrotix.twcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.widget.CustomPtrHeadLayout;

public class ShopMallFragment_ViewBinding implements Unbinder {
  private ShopMallFragment target;

  @UiThread
  public ShopMallFragment_ViewBinding(ShopMallFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.mall_refresh_layout, "field 'frameLayout'", CustomPtrHeadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the guard above.
    this.target = null;

    target.mWebView = null;
    target.frameLayout = null;
  }
}
