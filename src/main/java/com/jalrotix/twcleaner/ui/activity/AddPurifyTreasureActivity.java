/*
 * Scans for nearby Bluetooth Low Energy devices for a fixed window. It lists those whose
 * advertised name starts with "AirMask" and opens PurifyTreaControlActivity for the one the user
 * taps. onResume builds a new list adapter, then either asks the user to turn Bluetooth on or
 * starts a scan. onPause empties the list and stops any scan still running. scanLeDevice(true)
 * posts a delayed stop on mHandler and starts the scan, while scanLeDevice(false) cancels that
 * pending stop and ends the scan at once; both update the spinner, the rescan button and the
 * empty-state panel. The scan callback passes each hit to the UI thread, where hasDevice and the
 * adapter are updated.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.adapter.LeDeviceListAdapter;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.util.BtnClickUtil;

public class AddPurifyTreasureActivity extends BaseActivity {
    /**
     * Recreated in every onResume and emptied in onPause, so the list only shows devices found
     * since the activity last resumed.
     */
    private LeDeviceListAdapter mLeDeviceListAdapter;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True from startLeScan until the matching stopLeScan; onResume and the rescan button check it
     * so a running scan is stopped before a new one starts.
     */
    private boolean mScanning;
    /**
     * Created with the main thread's looper, so the delayed stop runs on the UI thread;
     * removeCallbacksAndMessages(null) clears every runnable still pending on it.
     */
    private Handler mHandler = new Handler();
    private static final String TAG = "==AddPurifyTre==";
    /**
     * Request code that onActivityResult uses to recognise the answer to the enable-Bluetooth
     * prompt.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    // 3秒后停止查找搜索.
    private static final long SCAN_PERIOD = 3000;

    @BindView(R.id.progress)
    ImageView progress;
    @BindView(R.id.deviceLv)
    ListView deviceLv;
    @BindView(R.id.scanTv)
    ImageView scanTv;
    @BindView(R.id.header_title)
    TextView headerTitle;

    Animation animation;
    private Activity self = this;
    /**
     * Set once a matching device is seen and not cleared anywhere here; while it is false, ending
     * a scan swaps the list for the no-device panel.
     */
    private boolean hasDevice;
    @BindView(R.id.rl_no_cleaner_b)
    RelativeLayout rlNoDvc;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        headerTitle.setText(getResources().getString(R.string.AddDeviceBle));

        // 确保设备支持蓝牙低功耗
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
        // 初始化蓝牙适配器.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter can return null on hardware without Bluetooth, which the next check handles.
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // 设备不支持蓝牙.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here also skips registering the item listener, since there is no adapter
            // to scan with.
            return;
        }

        deviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The scan itself is not stopped here; the onPause that follows startActivity and
                // finish calls scanLeDevice(false) while mScanning is true.
                stopProgress();
                //移除所有的runnable
                mHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent();
                intent.setClass(self, PurifyTreaControlActivity.class);
                Bundle bundle = new Bundle();
                // The extras carry the tapped row's MAC address and advertised name, an empty
                // nickname and a "from" value of "add".
                bundle.putString("mac", mLeDeviceListAdapter.getDevice(position).getAddress());
                bundle.putString("name", mLeDeviceListAdapter.getDevice(position).getName());
                bundle.putString("nickname", "");
                bundle.putString("from", "add");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A scan still marked as running is stopped first, so the restart below gets a fresh
        // delayed stop.
        if (mScanning) {
            scanLeDevice(false);
        }

        // 扫描之前初始化
        mLeDeviceListAdapter = new LeDeviceListAdapter(this);
        deviceLv.setAdapter(mLeDeviceListAdapter);
        // With Bluetooth off, the system prompt is shown and no scan starts yet; after the user
        // accepts, onResume runs again and starts the scan, and a cancel finishes the activity in
        // onActivityResult.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            scanLeDevice(true);
        }
    }

    @Override
    protected void onPause() {
        // Empties the visible list while the activity is hidden.
        mLeDeviceListAdapter.clear();
        mLeDeviceListAdapter.notifyDataSetChanged();
        if (mScanning) {
            scanLeDevice(false);
        }
        super.onPause();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled enable request closes the screen; an accepted one falls through, and
        // the scan starts from onResume.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // 一段时间后停止扫描
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopProgress();
                    progress.setVisibility(View.GONE);
                    scanTv.setVisibility(View.VISIBLE);
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    // If nothing matched during the window, the empty-state panel replaces the
                    // list.
                    if (!hasDevice) {
                        rlNoDvc.setVisibility(View.VISIBLE);
                        deviceLv.setVisibility(View.GONE);
                    }
                }

            }, SCAN_PERIOD);
            progress.setVisibility(View.VISIBLE);
            startProgress();
            scanTv.setVisibility(View.GONE);
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            // The pending stop of this scan is dropped, so it cannot end a later one early.
            mHandler.removeCallbacksAndMessages(null);
            stopProgress();
            progress.setVisibility(View.GONE);
            scanTv.setVisibility(View.VISIBLE);
            if (!hasDevice) {
                rlNoDvc.setVisibility(View.VISIBLE);
                deviceLv.setVisibility(View.GONE);
            }
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * May be called off the UI thread, so all view and adapter work is posted with runOnUiThread.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.e(TAG, "=====发现净化宝====" + device.getName());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Devices with no advertised name, or with a name that does not start with
                    // "AirMask", are ignored; each repeated report of a matching device is passed
                    // to addDevice again.
                    if (device.getName() != null) {
                        if (device.getName().startsWith("AirMask")) {
                            hasDevice = true;
                            rlNoDvc.setVisibility(View.GONE);
                            deviceLv.setVisibility(View.VISIBLE);
                            mLeDeviceListAdapter.addDevice(device);
                            mLeDeviceListAdapter.notifyDataSetChanged();
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            });

        }
    };

    /**
     * animation 开始
     */
    private void startProgress() {
        // Loaded on first use and reused for every later scan.
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            LinearInterpolator ll = new LinearInterpolator();//匀速
            animation.setInterpolator(ll);
        }
        progress.startAnimation(animation);
    }

    /**
     * animation 关闭
     */
    private void stopProgress() {
        // Does nothing if the spinner was never started, because animation stays null until
        // startProgress runs.
        if (animation != null) {
            animation.cancel();
            progress.clearAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgress();
        // Hands this activity to App.removeActivity once it is destroyed.
        App.getApp().removeActivity(self);
    }

    @OnClick({R.id.header_backImg, R.id.scanTv})
    public void onClick(View view) {
        // Taps that BtnClickUtil.IsFastClick reports as too quick are ignored.
        if (BtnClickUtil.IsFastClick())
            return;
        switch (view.getId()) {
            case R.id.header_backImg:
                finish();
                break;
            case R.id.scanTv:
                // On rescan, a running scan is stopped first, which also drops its pending stop,
                // so the new scan gets a full SCAN_PERIOD.
                if (mScanning){
                    scanLeDevice(false);
                }
                scanLeDevice(true);
                break;
        }
    }
}
