/*
 * Help screen. initView sets the layout, header title and a back button that closes the screen.
 * initData has nothing to load. onDestroy passes this activity to App.removeActivity.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;

/**
 * 帮助：显示一段使用说明（R.string.ui_help_text）。
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_help);
        TextView headerTitle = findViewById(R.id.header_title);
        headerTitle.setText(resource.getString(R.string.ui_help));
        findViewById(R.id.header_backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Left empty because initView has already done all the setup this screen needs.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApp().removeActivity(self);
    }
}
