/*
 * Bound service that owns one Paho asynchronous MQTT client. It turns the results of connect,
 * publish, subscribe, unsubscribe and disconnect, plus lost connections and incoming messages,
 * into broadcasts posted on the main thread. Callers get the service through LocalBinder and call
 * connect first. They subscribe after the connect-success broadcast; publish needs only a client
 * to exist. The client is created once and reused. The destroyed flag makes a connect that
 * completes after onDestroy disconnect instead of reporting success.
 */
package com.jalrotix.twcleaner.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.jalrotix.twcleaner.constant.UrlCst;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.net.URI;

/**
 * MQTT 连接服务（绑定方式启动）。所有结果都以广播通知界面，
 * action 与 BaseActivity.makeIntentFilter 一致；收到的消息原样放在 byte[] extra "ACTION_MQTT_EXTRA_DATA" 里。
 */
public class MqttClientService extends Service {

    private static final String TAG = "==MqttClientService==";

    /**
     * Intent extra key under which messageArrived stores the raw payload bytes.
     */
    private static final String EXTRA_DATA = "ACTION_MQTT_EXTRA_DATA";

    private final IBinder mBinder = new LocalBinder();

    /**
     * Main-thread handler used for every broadcast and for the deferred disconnect after a late
     * connect.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MqttAsyncClient client;

    /**
     * volatile because onDestroy writes it on the main thread while Paho's callback thread reads
     * it in onSuccess.
     */
    private volatile boolean destroyed;

    public class LocalBinder extends Binder {
        public MqttClientService getService() {
            return MqttClientService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 连接服务器 tcp://<UrlCst.BASE 的主机>:1883。已连接时直接通知连接成功，正在连接时忽略。
     */
    public void connect() {
        try {
            if (client == null) {
                // Only the host of UrlCst.BASE is used; scheme, port and path are replaced by
                // plain tcp on 1883. The client id is random but fixed for this client, so
                // reconnects reuse it.
                String serverUri = "tcp://" + URI.create(UrlCst.BASE).getHost() + ":1883";
                // Memory persistence keeps in-flight message state only for the life of this
                // client object.
                client = new MqttAsyncClient(serverUri, MqttAsyncClient.generateClientId(), new MemoryPersistence());
                client.setCallback(mqttCallback);
            }
            // A second connect while connected reports success again without reconnecting, so
            // listeners can re-run their subscribe step.
            if (client.isConnected()) {
                broadcast("ACTION_MQTT_CONNECT_SUCCESS");
                return;
            }
            MqttConnectOptions options = new MqttConnectOptions();
            // A clean session makes the broker drop subscriptions on every new connection, so
            // callers must subscribe again after each connect-success broadcast.
            options.setCleanSession(true);
            // With no automatic reconnect, a lost connection only produces
            // ACTION_MQTT_CONNECTION_LOST; a new connection needs another connect() call.
            options.setAutomaticReconnect(false);
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e(TAG, "====连接成功====");
                    if (destroyed) {
                        // 服务已销毁，不再保留这个连接（Paho 不允许在回调线程里断开，切到主线程）
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                disconnect();
                            }
                        });
                        return;
                    }
                    broadcast("ACTION_MQTT_CONNECT_SUCCESS");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.e(TAG, "====连接失败====" + exception);
                    broadcast("ACTION_MQTT_CONNECT_FAILURE");
                }
            });
        } catch (MqttException e) {
            if (e.getReasonCode() == MqttException.REASON_CODE_CONNECT_IN_PROGRESS) {
                // 结果由正在进行的连接通知
                return;
            }
            Log.e(TAG, "====connect====" + e);
            broadcast("ACTION_MQTT_CONNECT_FAILURE");
        }
    }

    /**
     * With no client yet, failure is broadcast at once. Otherwise Paho's result, or an exception
     * it throws, becomes the success or failure broadcast.
     */
    public void publish(String topic, byte[] payload, int qos, boolean retained) {
        if (client == null) {
            broadcast("ACTION_MQTT_PUBLISH_FAILURE");
            return;
        }
        try {
            client.publish(topic, payload, qos, retained, null,
                    new ActionListener("ACTION_MQTT_PUBLISH_SUCCESS", "ACTION_MQTT_PUBLISH_FAILURE"));
        } catch (MqttException e) {
            Log.e(TAG, "====publish====" + topic + " " + e);
            broadcast("ACTION_MQTT_PUBLISH_FAILURE");
        }
    }

    /**
     * 未连接时忽略（连接成功的广播会让界面重新订阅）
     */
    public void subscribe(String[] topics, int[] qos) {
        if (!isConnected()) {
            Log.e(TAG, "====subscribe 未连接，忽略====");
            return;
        }
        try {
            client.subscribe(topics, qos, null,
                    new ActionListener("ACTION_MQTT_SUBSCRIBE_SUCCESS", "ACTION_MQTT_SUBSCRIBE_FAILURE"));
        } catch (MqttException e) {
            Log.e(TAG, "====subscribe====" + e);
            broadcast("ACTION_MQTT_SUBSCRIBE_FAILURE");
        }
    }

    /**
     * Single-topic form; wraps the topic and qos in one-element arrays for the array overload.
     */
    public void subscribe(String topic, int qos) {
        subscribe(new String[]{topic}, new int[]{qos});
    }

    public void unsubscribe(String topic) {
        if (!isConnected()) {
            Log.e(TAG, "====unsubscribe 未连接，忽略====");
            return;
        }
        try {
            client.unsubscribe(topic, null,
                    new ActionListener("ACTION_MQTT_UNSUBSCRIBE_SUCCESS", "ACTION_MQTT_UNSUBSCRIBE_FAILURE"));
        } catch (MqttException e) {
            Log.e(TAG, "====unsubscribe====" + e);
            broadcast("ACTION_MQTT_UNSUBSCRIBE_FAILURE");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Skipped when not connected. A connect still in progress is handled by the destroyed
        // check in its onSuccess.
        if (isConnected()) {
            disconnect();
        }
    }

    /**
     * Assumes client is non-null; both callers reach it only after a connection exists.
     */
    private void disconnect() {
        try {
            client.disconnect(null,
                    new ActionListener("ACTION_MQTT_DISCONNECT_SUCCESS", "ACTION_MQTT_DISCONNECT_FAILURE"));
        } catch (MqttException e) {
            Log.e(TAG, "====disconnect====" + e);
            broadcast("ACTION_MQTT_DISCONNECT_FAILURE");
        }
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    /**
     * Attached once when the client is created, so it survives reconnects of the same client.
     */
    private final MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            Log.e(TAG, "====连接断开====" + cause);
            broadcast("ACTION_MQTT_CONNECTION_LOST");
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            Log.e(TAG, "====收到消息====" + topic);
            Intent intent = new Intent("ACTION_MQTT_DATA_RECEIVED");
            // Only the payload is put in the intent. The topic is logged but not sent, so
            // receivers cannot tell topics apart.
            intent.putExtra(EXTRA_DATA, message.getPayload());
            broadcast(intent);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    };

    /**
     * 操作结果转成成功 / 失败广播
     */
    private class ActionListener implements IMqttActionListener {

        private final String successAction;
        private final String failureAction;

        ActionListener(String successAction, String failureAction) {
            this.successAction = successAction;
            this.failureAction = failureAction;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            broadcast(successAction);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            Log.e(TAG, "====" + failureAction + "====" + exception);
            broadcast(failureAction);
        }
    }

    private void broadcast(String action) {
        broadcast(new Intent(action));
    }

    /**
     * Paho 的回调在它自己的线程里，统一切到主线程发广播
     */
    private void broadcast(final Intent intent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
    }
}
