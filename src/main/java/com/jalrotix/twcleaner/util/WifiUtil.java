/*
 * Switches the device's WiFi to a given network. It reuses a saved configuration with the same
 * SSID, or else adds an open or WPA one, and then asks the system to connect to it.
 */
package com.jalrotix.twcleaner.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

/**
 * 切换连接的WiFi（AP配网时连接设备热点，配完后连回原WiFi）
 */
public class WifiUtil {

    private static final String TAG = "==WifiUtil==";

    private final WifiManager wifiManager;

    public WifiUtil(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 配置并连接指定WiFi，返回系统是否接受了切换（enableNetwork）
     *
     * @param password 空串表示开放网络，否则为WPA
     */
    public boolean changeToWifi(String ssid, String password) {
        if (wifiManager == null) {
            return false;
        }
        if (!wifiManager.isWifiEnabled()) {
            // Only requests that WiFi be turned on; the code goes on without waiting for it.
            wifiManager.setWifiEnabled(true);
        }
        // Saved configurations store SSIDs wrapped in double quotes, so the name is quoted before
        // comparing and storing.
        String quotedSsid = "\"" + ssid + "\"";
        int networkId = -1;
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration existing : configs) {
                // A matching saved network is reused as it is, and its stored password is not
                // replaced by the given one.
                if (quotedSsid.equals(existing.SSID)) {
                    networkId = existing.networkId;
                    break;
                }
            }
        }
        if (networkId == -1) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = quotedSsid;
            if (password == null || password.isEmpty()) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            }
            // Returns -1 when the system refuses the configuration, which the next check turns
            // into false.
            networkId = wifiManager.addNetwork(config);
        }
        if (networkId == -1) {
            Log.e(TAG, "=====添加WiFi配置失败=====" + ssid);
            return false;
        }
        // The second argument disables other networks so the device joins this one. The result
        // means the request was accepted, not that a connection exists.
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        Log.e(TAG, "=====切换WiFi=====" + ssid + " " + enabled);
        return enabled;
    }
}
