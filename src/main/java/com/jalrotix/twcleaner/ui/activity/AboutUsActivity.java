/*
 * Shows the app name and version, with a back button that closes the screen. initView inflates the
 * layout and finds the two text views. initData, which needs those views and so must run after
 * initView, fills them. onDestroy passes this activity to App.removeActivity.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;

/**
 * 关于我们：显示应用名称和版本名（读自 PackageManager）。
 */
public class AboutUsActivity extends BaseActivity {
    private static final String TAG = "==AboutUsActivity==";
    private TextView nameTv;
    private TextView versionTv;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about_us);
        TextView headerTitle = findViewById(R.id.header_title);
        headerTitle.setText(resource.getString(R.string.ui_about_us));
        nameTv = findViewById(R.id.about_us_name_tv);
        versionTv = findViewById(R.id.about_us_version_tv);
        findViewById(R.id.header_backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        nameTv.setText(resource.getString(R.string.app_name));
        try {
            // Flags 0 is enough because only versionName is read.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // ui_version is a format string that takes the version name as its argument. If the
            // lookup fails, the version view keeps whatever the layout gives it.
            versionTv.setText(resource.getString(R.string.ui_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "======读取版本号失败=====", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApp().removeActivity(self);
    }
}
