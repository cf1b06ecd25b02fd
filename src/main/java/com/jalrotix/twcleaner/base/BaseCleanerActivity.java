/*
 * Base for purifier screens that talk to an MQTT service: startMqttService binds MqttClientService
 * when the network is up, the ServiceConnection stores the service and reports through
 * serviceConnected or serviceConnectedFailed, and connectMqttService then asks it to connect.
 * While the activity is resumed, a receiver registered with BaseActivity's MQTT filter turns each
 * broadcast action into a hook that subclasses override. The static LINK_STATE_FLAG is shared by
 * every instance. onPause unregisters the receiver and unbinds, and onResume does not rebind, so
 * subclasses must start the service again after a pause.
 */
package com.jalrotix.twcleaner.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.jalrotix.twcleaner.mqtt.MqttClientService;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.SpUtils;
import com.google.gson.Gson;

import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;

/**
 * 净化器页面Activity的基类
 */

public abstract class BaseCleanerActivity extends BaseShareActivity {

    String TAG = "==BaseCleanerActivity==";

    public EasyLink elink;

    public String userNo;

    public Gson gson;

    public MqttClientService mMqttClientService = null;

    //是否已经连接服务
    public static boolean LINK_STATE_FLAG;

    public boolean hasBindService;


    /**
     * Runs from BaseActivity.onCreate after initView. userNo falls back to an empty string when
     * nothing is stored under userNoTw. A subclass overriding this must call super to keep these
     * resets.
     */
    @Override
    protected void initData() {
        mMqttClientService = null;
        LINK_STATE_FLAG = false;
        userNo = SpUtils.getString("userNoTw", "");
    }

    @Override
    protected void initView() {

    }

    //启动服务
    public void startMqttService() {
        // With no network nothing is bound, and neither serviceConnected nor
        // serviceConnectedFailed is called. A binding counts from here, so a pause before the
        // service connects still unbinds it.
        if (AppUtil.checkNetwork(self)) {
            // BIND_AUTO_CREATE starts the service if it is not already running; hasBindService
            // keeps bindService's return value, false when the bind cannot be made.
            hasBindService = bindService(new Intent(self, MqttClientService.class), mServiceConnection, BIND_AUTO_CREATE);
        }
    }


    public final ServiceConnection mServiceConnection = new ServiceConnection() {

        // The system calls this only when a bound service is lost unexpectedly, not after
        // unbindService, so pausing never reaches serviceConnectedFailed.
        public void onServiceDisconnected(ComponentName className) {
            mMqttClientService = null;
            hasBindService = false;
            serviceConnectedFailed();
        }

        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            hasBindService = true;
            // The cast works only for a service running in this process whose onBind returns
            // MqttClientService.LocalBinder.
            mMqttClientService = ((MqttClientService.LocalBinder) rawBinder).getService();
            serviceConnected();
        }
    };

    //连接上了mqtt服务
    public abstract void serviceConnected();

    //连接失败服务
    public abstract void serviceConnectedFailed();


    public final BroadcastReceiver myMqqtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Actions are matched by string; the unsubscribe and disconnect actions that
            // makeIntentFilter also registers fall through every branch and are dropped.
            String action = intent.getAction();

            if ("ACTION_MQTT_CONNECT_SUCCESS".equals(action)) {

                //连接成功
                Log.e(TAG, "==========ACTION_MQTT_CONNECT_SUCCESS");

                mqttConnect();

            } else if ("ACTION_MQTT_CONNECT_FAILURE".equals(action)) {
                Log.e(TAG, "==========ACTION_MQTT_CONNECT_FAILURE");
                // A failed connection and a lost connection both clear the shared flag before the
                // hook, so a later connectMqttService tries again.
                LINK_STATE_FLAG = false;
                mqttConnectedFailed();

            } else if ("ACTION_MQTT_CONNECTION_LOST".equals(action)) {

                LINK_STATE_FLAG = false;

                mqttConnectedFailed();

            } else if ("ACTION_MQTT_SUBSCRIBE_FAILURE".equals(action)) {

                mqttSubscribeFailed();

                Log.e(TAG, "==========ACTION_MQTT_SUBSCRIBE_FAILURE");

            } else if ("ACTION_MQTT_SUBSCRIBE_SUCCESS".equals(action)) {
                mqttSubscribeSuccess();
                Log.e(TAG, "==========ACTION_MQTT_SUBSCRIBE_SUCCESS");


            } else if ("ACTION_MQTT_DATA_RECEIVED".equals(action)) {

                mqttReceiverData(intent);

            } else if ("ACTION_MQTT_EXTRA_DATA".equals(action)) {
                //附加数据不做处理

            } else if ("ACTION_MQTT_PUBLISH_SUCCESS".equals(action)) {

                publishSuccess();

            } else if ("ACTION_MQTT_PUBLISH_FAILURE".equals(action)) {
                Log.e(TAG, "==========ACTION_MQTT_PUBLISH_FAILURE");
                publishFailed();

            }
        }
    };

    //吸收和发送数据指令成功
    public  void publishSuccess(){};

    //吸收和发送数据指令失败
    public  void publishFailed(){};

    //连接服务成功
    public  void mqttConnect(){};

    //连接服务失败
    public  void mqttConnectedFailed(){}

    //订阅主题失败
    public  abstract void mqttSubscribeFailed();

    //订阅主题成功后的返回操作
    public  void mqttSubscribeSuccess(){};

    //收到数据后的返回操作
    public  void mqttReceiverData(Intent intent){};


    public void connectMqttService() {
        // Does nothing until the service is bound, or while the flag says a connection exists.
        if (!LINK_STATE_FLAG && mMqttClientService != null) {
            mMqttClientService.connect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause must stay paired: unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        registerReceiver(myMqqtReceiver, makeIntentFilter());
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myMqqtReceiver);
        if (hasBindService) {
            // The flag is cleared before unbinding so a repeated onPause cannot unbind twice,
            // which would throw. mMqttClientService still holds its reference afterwards.
            hasBindService = false;
            unbindService(mServiceConnection);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Only logs the EasyLink result; a failure logs the code followed directly by the message
     * text.
     */
    public class MyEasyLinlCallBack implements EasyLinkCallBack {
        @Override
        public void onSuccess(int code_s, String message) {
            Log.e(TAG, "===easyLinkSuccess==");
        }

        @Override
        public void onFailure(int code_s, String message) {
            Log.e(TAG, code_s + message);
        }
    }



}
