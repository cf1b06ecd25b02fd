/*
 * Shows a remote shop page in a WebView wrapped in a pull-to-refresh layout. onCreateView binds
 * the views and hooks up the refresh layout, and loadData later calls initView, which shows a
 * loading dialog, configures the WebView, installs the page callbacks and starts the first load.
 * The isRefresh flag is set when a load starts and cleared by every finish or error callback, and
 * a pull that begins while it is set is ignored. initView uses the bound views, so it needs
 * onCreateView to have run first.
 */
package com.jalrotix.twcleaner.ui.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.base.BaseLazyFragment;
import com.jalrotix.twcleaner.constant.AppCst;
import com.jalrotix.twcleaner.listener.OnRefreshHeadDragListener;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.widget.CustomPtrHeadLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShopMallFragment extends BaseLazyFragment implements OnRefreshHeadDragListener {

    @BindView(R.id.mWebView)
    WebView mWebView;

    @BindView(R.id.mall_refresh_layout)
    CustomPtrHeadLayout frameLayout;

    /**
     * True from the moment loadUrl starts a request until a finish, error or REFRESH_FINISH event
     * clears it; it keeps a pull from starting a second load.
     */
    boolean isRefresh;

    public ShopMallFragment() {
    }

    @Override
    public void loadData() {
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_mall, container, false);
        // Must come before the lines below, which use mWebView and frameLayout, the fields that
        // binding fills.
        ButterKnife.bind(this, view);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        // Pull gestures reach this fragment through onHeadDrag, which decides whether to reload.
        frameLayout.setDragListener(this);
        frameLayout.setPtrHandler(new PtrDefaultHandler() {
            // Reloading is driven by onHeadDrag instead
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        return view;
    }

    protected void initView() {
        // Hidden again by whichever page callback fires first, or by onPause.
        DialogUtil.showLoadingDialog(getActivity(),null);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //缓存
        settings.setAppCacheEnabled(true);
        // Cached content is used only while it is fresh; an expired page is fetched again, so a
        // pull refresh shows the current page.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setDisplayZoomControls(true);
        //字体大小
        settings.setDefaultFontSize(12);
        //支持本地缓存,HTML5的
        settings.setDomStorageEnabled(true);

        // Each callback runs the same three steps: it hides the dialog, ends the refresh animation
        // and clears isRefresh, so neither the dialog nor the refresh header stays up after a
        // failed load.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                DialogUtil.dismissLoadingDialog();
                Log.e("========","=====onPageFinished=====");
                frameLayout.refreshFinish();
                isRefresh = false;
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                DialogUtil.dismissLoadingDialog();
                Log.e("========","=====onReceivedSslError=====");
                frameLayout.refreshFinish();
                isRefresh = false;
                // Cancelling refuses the page with the certificate error, so the load stops
                // instead of going on.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                DialogUtil.dismissLoadingDialog();
                Log.e("========","=====onReceivedError=====");
                frameLayout.refreshFinish();
                isRefresh =  false;
                super.onReceivedError(view, request, error);
            }
        });

        loadUrl();
    }

    private void loadUrl() {
        // Set before the request starts, so a pull during this load does not queue another.
        isRefresh = true;
        mWebView.loadUrl("https://mall.example/mhome");
    }

    @Override
    public void onPause() {
        // Hides the dialog and ends the refresh so neither one stays up while the fragment is not
        // visible.
        DialogUtil.dismissLoadingDialog();
        frameLayout.refreshFinish();
        super.onPause();
    }

    @Override
    public void onHeadDrag(int state) {
        // Example: a pull while the page is still loading finds isRefresh true and does nothing,
        // and a pull after onPageFinished finds it false and reloads.
        if(AppCst.REFRESH_BEGIN == state) {
            if(!isRefresh) {
                loadUrl();
            }
        } else if(AppCst.REFRESH_FINISH == state) {
            isRefresh = false;
            frameLayout.refreshFinish();
        }
    }

    @Override
    public void onHeadRemove(float scale) {

    }
}
