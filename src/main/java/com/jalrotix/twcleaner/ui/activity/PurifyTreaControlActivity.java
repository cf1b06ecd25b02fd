/*
 * Displays one purifier picked elsewhere. initData reads the device extras, and showName puts one
 * display name into both the header title and the nickname text. That name is the nickname if it
 * is non-empty, else the device name, else the CleanerB string resource. Tapping the nickname
 * opens an edit dialog; accepted text replaces the nickname field and runs showName again. Back
 * finishes the activity, and the other bound clicks land in the default branch.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.jalrotix.twcleaner.widget.MyCycleProgressView;
import com.github.mikephil.charting.charts.LineChart;

/**
 * 净化宝（蓝牙）设备页。Extras "mac", "name", "nickname" (and "from"="add" after a scan).
 * It shows the chosen device and lets the user rename it on screen. The code holds no Bluetooth
 * protocol for this device, so the power, fan, filter-reset and setting controls do nothing.
 */
public class PurifyTreaControlActivity extends BaseActivity {
    private static final String TAG = "==PurifyTreaControl==";
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_img_setting)
    ImageView headerImgSetting;
    @BindView(R.id.header_img_share)
    ImageView headerImgShare;
    @BindView(R.id.nicknameTv)
    TextView nicknameTv;
    @BindView(R.id.tv_filter_net_percent)
    TextView tvFilterNetPercent;
    @BindView(R.id.clear_b_reset)
    TextView clearBReset;
    @BindView(R.id.img_battery_percent)
    ImageView imgBatteryPercent;
    @BindView(R.id.fogTv)
    TextView fogTv;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.switchImg)
    ImageView switchImg;
    @BindView(R.id.windPowerImg)
    ImageView windPowerImg;
    @BindView(R.id.progress_net)
    MyCycleProgressView progressNet;
    @BindView(R.id.progress_battery)
    MyCycleProgressView progressBattery;

    /**
     * Device identity from the launching intent. All three stay null when the intent carries no
     * extras, which sends showName to its last fallback.
     */
    private String mac;
    private String name;
    private String nickname;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_purify_trea_control);
        // This binding has to happen before showName runs, because showName writes to headerTitle
        // and nicknameTv, and those fields are only set here.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mac = bundle.getString("mac");
            name = bundle.getString("name");
            nickname = bundle.getString("nickname");
        }
        Log.e(TAG, "======净化宝======" + mac + " " + name);
        showName();
    }

    /**
     * 有昵称显示昵称，否则显示设备名
     */
    private void showName() {
        String showName;
        if (nickname != null && !"".equals(nickname)) {
            showName = nickname;
        } else if (name != null && !"".equals(name)) {
            showName = name;
        } else {
            showName = resource.getString(R.string.CleanerB);
        }
        headerTitle.setText(showName);
        nicknameTv.setText(showName);
    }

    private void showNicknameDialog() {
        // Prefills the dialog with the name currently shown, trimmed, and caps input at 16
        // characters.
        DialogUtil.showEditDialog(self, "cleanerBChange", resource.getString(R.string.ModifyNickname), null, null,
                nicknameTv.getText().toString().trim(), 16, new DialogUtil.EditDialogOkClick() {
                    @Override
                    public void editOkClick(String dialogId, String txt) {
                        // The dialog trims input before calling back, so text made only of spaces
                        // arrives empty and gets the toast instead of clearing the name. An
                        // accepted nickname is held only in this field and the two text views.
                        if (txt != null && txt.length() >= 1) {
                            nickname = txt;
                            showName();
                        } else {
                            ToastUtils.show(self, R.string.InputNickname);
                        }
                    }
                });
    }

    @OnClick({R.id.header_img_setting, R.id.nicknameTv, R.id.clear_b_reset, R.id.header_backImg, R.id.switchLy, R.id.windPowerLy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_backImg:
                finish();
                break;
            case R.id.nicknameTv:
                showNicknameDialog();
                break;
            default:
                // 无设备协议：开关、风速、滤网复位、设置不做处理
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Base teardown runs first, then this activity is handed to App's removeActivity.
        App.getApp().removeActivity(self);
    }
}
