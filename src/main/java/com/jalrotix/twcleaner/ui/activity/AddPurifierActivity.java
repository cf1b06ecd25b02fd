/*
 * First Wi-Fi setup step for a purifier. It pre-fills the SSID from the current connection and
 * collects the password. The country comes back as an activity result from LanguageActivity and
 * the city as an EventBus event. Choosing a country shows or hides the city row. goConfigure
 * checks the SSID, passes everything on and closes this screen.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.event.BaseEvent;
import com.jalrotix.twcleaner.util.BtnClickUtil;
import com.jalrotix.twcleaner.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 净化器配网第一步：填写 Wi-Fi 名称和密码，选择国家和城市，然后进入 PurifierConfigureActivity。
 * Extras: "mFlag" (true = new device from AddDeviceActivity, false = network reset from
 * PurifierControlActivity), "name" (device name, "" for a new one), "choseDeviceTypeTw".
 */
public class AddPurifierActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "==AddPurifierActivity==";
    /**
     * Request code sent with the country picker and checked in onActivityResult.
     */
    private static final int REQUEST_COUNTRY = 1001;
    //LanguageActivity 选中国家的返回码
    private static final int LANGUAGE_RETURN_SELECTED = 2002;

    private EditText ssidEt;
    private EditText pwEt;
    private TextView countryTv;
    private TextView cityTv;
    private View cityRl;
    /**
     * Device name and type from the launching intent, used for the title and forwarded unchanged.
     */
    private String name;
    private String dvcType;
    /**
     * Both stay null until the user picks one; null values are forwarded as-is.
     */
    private String countryName;
    private String cityName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_purifier);
        ssidEt = findViewById(R.id.add_purifier_ssid_et);
        pwEt = findViewById(R.id.add_purifier_pw_et);
        countryTv = findViewById(R.id.add_purifier_country_tv);
        cityTv = findViewById(R.id.add_purifier_city_tv);
        cityRl = findViewById(R.id.add_purifier_city_rl);
        findViewById(R.id.header_backImg).setOnClickListener(this);
        findViewById(R.id.add_purifier_country_rl).setOnClickListener(this);
        cityRl.setOnClickListener(this);
        findViewById(R.id.add_purifier_next_btn).setOnClickListener(this);
        // 选城市页关闭后才发出的事件（粘性或普通）都要收到，所以在 onCreate 注册、onDestroy 注销
        registerEventBus(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        boolean mFlag = intent.getBooleanExtra("mFlag", false);
        name = intent.getStringExtra("name");
        dvcType = intent.getStringExtra("choseDeviceTypeTw");
        Log.e(TAG, "======mFlag=" + mFlag + " name=" + name + " type=" + dvcType);
        TextView headerTitle = findViewById(R.id.header_title);
        // Title fallback order, for example: name "Bedroom" gives "Bedroom"; name "" with type
        // "A8" gives "A8 " plus the CleanerM string; neither gives the CleanerM string alone.
        if (name != null && !"".equals(name)) {
            headerTitle.setText(name);
        } else if (dvcType != null && !"".equals(dvcType)) {
            headerTitle.setText(dvcType + " " + resource.getString(R.string.CleanerM));
        } else {
            headerTitle.setText(resource.getString(R.string.CleanerM));
        }
        // Only a suggestion; the user may edit it before continuing.
        ssidEt.setText(getCurrentSsid());
    }

    /**
     * 当前连接的 Wi-Fi 名称，取不到时为 ""
     */
    private String getCurrentSsid() {
        // Taken from the application context so the Wi-Fi service is not tied to this activity.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        // 可按 UTF-8 解码的名称带双引号返回；"<unknown ssid>" 或十六进制形式不用
        if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // The fast-click guard covers every button, including back.
        if (BtnClickUtil.IsFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.header_backImg:
                finish();
                break;
            case R.id.add_purifier_country_rl:
                startActivityForResult(new Intent(self, LanguageActivity.class), REQUEST_COUNTRY);
                break;
            case R.id.add_purifier_city_rl:
                Intent cityIntent = new Intent(self, ChoseCityActivity.class);
                // "-1" is sent when no city has been chosen yet.
                cityIntent.putExtra("choseAreaLocationTw", cityName != null ? cityName : "-1");
                cityIntent.putExtra("from", "purifier");
                startActivity(cityIntent);
                break;
            case R.id.add_purifier_next_btn:
                goConfigure();
                break;
            default:
                break;
        }
    }

    private void goConfigure() {
        String ssid = ssidEt.getText().toString();
        // Only a blank SSID is rejected. The untrimmed text is what gets sent, and an empty
        // password is allowed.
        if ("".equals(ssid.trim())) {
            ToastUtils.show(self, R.string.ui_input_wifi_name);
            return;
        }
        Intent intent = new Intent(self, PurifierConfigureActivity.class);
        // 新设备没有名称：不传 name，配网页标题用型号
        if (name != null && !"".equals(name)) {
            intent.putExtra("name", name);
        }
        intent.putExtra("choseDeviceTypeTw", dvcType);
        intent.putExtra("configWifiNameTw", ssid);
        intent.putExtra("configWifiSecretTw", pwEt.getText().toString());
        // 所选国家和城市（未选为 null），配网成功后写入设备地址
        intent.putExtra("getLanguageTw", countryName);
        intent.putExtra("choseAreaLocationTw", cityName);
        startActivity(intent);
        // Closing here means back from the configure screen skips this form.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result leaves the previous country and city untouched.
        if (requestCode == REQUEST_COUNTRY && resultCode == LANGUAGE_RETURN_SELECTED && data != null) {
            countryName = data.getStringExtra("getLanguageTw");
            boolean isChinese = data.getBooleanExtra("isChineseTw", false);
            countryTv.setText(countryName);
            // 城市列表只有中国城市：其他国家不选城市
            if (isChinese) {
                cityRl.setVisibility(View.VISIBLE);
            } else {
                // Clears any earlier city so a Chinese city is not sent with a different country.
                cityName = null;
                cityTv.setText("");
                cityRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ChoseCityActivity 以粘性 "searchCityClear" 发出所选城市；SearchCityActivity 以普通 "searchCity" 发出。
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BaseEvent baseEvent) {
        String eventType = baseEvent.getEventType();
        if ("searchCityClear".equals(eventType) || "searchCity".equals(eventType)) {
            // Removing the sticky event means a screen that registers later does not receive the
            // same city again.
            EventBus.getDefault().removeStickyEvent(baseEvent);
            // An event with a null message leaves the current city unchanged.
            if (baseEvent.getEventMsg() != null) {
                cityName = baseEvent.getEventMsg();
                cityTv.setText(cityName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
        App.getApp().removeActivity(self);
    }
}
