/*
 * Device-type picker. initView builds the header and registers on EventBus. initData fills a
 * RecyclerView with two labels and matching icons. onEvent turns an "addDevice" selection into the
 * next setup screen and closes this one. Event registration lasts from initView until onDestroy.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.adapter.ChoseDeviceTypeAdapter;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加设备：列出设备类型。第 0 项为 Wi-Fi 净化器（AddPurifierActivity），第 1 项为蓝牙净化宝
 * （AddPurifyTreasureActivity）。行点击由 ChoseDeviceTypeAdapter 以 BaseEvent("addDevice", position) 发出。
 */
public class AddDeviceActivity extends BaseActivity {
    private static final String TAG = "==AddDeviceActivity==";
    /**
     * These positions must match the order of the types and icons lists built in initData.
     */
    private static final int TYPE_PURIFIER = 0;
    private static final int TYPE_PURIFY_TREASURE = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_device);
        TextView headerTitle = findViewById(R.id.header_title);
        headerTitle.setText(resource.getString(R.string.ui_add_device));
        findViewById(R.id.header_backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerEventBus(this);
    }

    @Override
    protected void initData() {
        // Index 0 and 1 of types and icons must line up with TYPE_PURIFIER and
        // TYPE_PURIFY_TREASURE.
        List<String> types = new ArrayList<>();
        types.add(resource.getString(R.string.CleanerM));
        types.add(resource.getString(R.string.CleanerB));
        int[] icons = {R.drawable.img_a8, R.drawable.img1};
        RecyclerView recyclerView = findViewById(R.id.add_device_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ChoseDeviceTypeAdapter(types, icons));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent baseEvent) {
        // 已跳转（正在关闭）时忽略重复点击
        if (!"addDevice".equals(baseEvent.getEventType()) || isFinishing()) {
            return;
        }
        Log.e(TAG, "======选择设备类型=====" + baseEvent.getCommenTag());
        Intent intent = null;
        switch (baseEvent.getCommenTag()) {
            case TYPE_PURIFIER:
                intent = new Intent(self, AddPurifierActivity.class);
                // Marks a new device with an empty name and type "A8". AddPurifierActivity then
                // titles itself from the type: name "" and type "A8" give "A8 " followed by the
                // CleanerM string.
                intent.putExtra("mFlag", true);
                intent.putExtra("name", "");
                intent.putExtra("choseDeviceTypeTw", "A8");
                break;
            case TYPE_PURIFY_TREASURE:
                intent = new Intent(self, AddPurifyTreasureActivity.class);
                break;
            // Any other position leaves intent null, so nothing starts and this screen stays open.
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
            // Finishing here keeps back navigation from returning to the picker, and makes
            // isFinishing drop any second selection event.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        App.getApp().removeActivity(self);
    }
}
