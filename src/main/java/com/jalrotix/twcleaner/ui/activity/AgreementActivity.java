/*
 * Shows the use-agreement page: initView sets the layout, binds the views, titles the header and
 * loads a bundled HTML asset into the WebView, and tapping the back image closes the screen.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;

public class AgreementActivity extends BaseActivity{
    @BindView(R.id.uWebView)
    WebView uWebView;
    @BindView(R.id.header_title)
    TextView headerTitle;
    private Activity self = this;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        headerTitle.setText(resource.getString(R.string.UseAgreement));
        uWebView.loadUrl("file:///android_asset/xieyi.html");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.header_backImg)
    public void onClick() {
        finish();
    }

    /**
     * After the base teardown, the activity is passed to App.removeActivity so App stops holding
     * it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApp().removeActivity(self);
    }

    @OnClick(R.id.header_backImg)
    public void onViewClicked() {
    }
}
