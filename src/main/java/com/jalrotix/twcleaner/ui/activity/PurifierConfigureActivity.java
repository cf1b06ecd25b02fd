/*
 * Provisions an air purifier onto the user's Wi‑Fi and then opens the purifier's control screen.
 * It can do this by EasyLink broadcast, or by joining the device's access point and exchanging
 * frames over a TCP socket. In AP mode, connectAp joins the device network and socketRunnable
 * connects to port 5120. sendRunnable then writes a checksummed credential frame, and readRunnable
 * polls for a reply whose checksum is verified before its IDs go into mCleaner and the phone
 * switches back to the home network. In either mode, success is confirmed by an MQTT message on a
 * dvcBind topic for userNo, which leads to an address update and navigation. Retries run through
 * messageHandler and are gated by shared flags. A 60-second dismissRunnable ends the attempt and
 * falls back to an HTTP bind when the socket exchange succeeded but no MQTT bind arrived.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseCleanerActivity;
import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.bean.CleanerM;
import com.jalrotix.twcleaner.constant.UrlCst;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.model.impl.DealerModelImpl;
import com.jalrotix.twcleaner.util.CheckCrc16;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.HexUtil;
import com.jalrotix.twcleaner.util.JsonUtil;
import com.jalrotix.twcleaner.util.LocationUtil;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.jalrotix.twcleaner.util.WifiUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PurifierConfigureActivity extends BaseCleanerActivity {
    public static final String TAG = "==PuriConfigAct ==";
    /**
     * Message codes handled by messageHandler. Each is posted with a delay to retry or continue
     * one step of the AP flow.
     */
    public static final int READ_SOCKET_MSG = 1;
    public static final int RECONNECT_AP = 2;
    public static final int CONNECTED_BACK = 3;
    public static final int CONNECTED_SOCKET = 4;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.purifier_config_rb_ezlink)
    RadioButton rbEzlink;
    @BindView(R.id.purifier_config_rb_wifi)
    RadioButton rbWifi;
    @BindView(R.id.purifier_config_img)
    ImageView purifierConfigImg;
    private DealerModelImpl dealerModel;
    private boolean easylinkConSuc;//是否配网成功
    private boolean isTimeOut;//是否超时
    /**
     * Set true every time a socket connect is attempted and false once a checksum-valid reply
     * arrives. CONNECTED_SOCKET reconnects only while it is true.
     */
    private boolean isReceivedNoData;//是否接收socket为空
    private boolean isSubMqtt;
    private boolean readErr;//读取数据重连
    /**
     * Set only when the MQTT bind message arrives. dismissRunnable checks it together with sckSucc
     * to choose between an HTTP bind and a failure toast.
     */
    private boolean inNetSucc;
    private boolean sckSucc;//socket是否链接成功
    private String account;
    private String pw;
    private String dvcType;
    private String commonUrl;
    private String countryName, cityName;//国家和城市名称
    private Thread socketConthread;
    private Socket socket;
    private OutputStream os;
    private BufferedInputStream bReader;
    private WifiUtil wifiUtil;
    /**
     * Filled field by field from the socket reply, then replaced entirely by the object parsed
     * from the MQTT bind payload. Its IDs feed the HTTP calls and the next screen.
     */
    private CleanerM mCleaner = new CleanerM();


    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        setContentView(R.layout.activity_purifier_configure);
        ButterKnife.bind(this);

        final Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        dvcType = intent.getStringExtra("choseDeviceTypeTw");//所选产品
        account = intent.getStringExtra("configWifiNameTw");//wifi名称
        pw = intent.getStringExtra("configWifiSecretTw");//wifi密码
        Log.e(TAG, "==========" + name);
        // Title priority is the explicit name, then the device type followed by the product label
        // (for example "X5 " plus the label), then the label alone.
        if (name != null) {
            headerTitle.setText(name);
        } else if (dvcType != null && !"".equals(dvcType)) {
            headerTitle.setText(dvcType + " " + resource.getString(R.string.CleanerM));
        } else {
            headerTitle.setText(resource.getString(R.string.CleanerM));
        }
        // Only SGT450 and X5 use the x5 animation. Every other type, including a null one, gets
        // the a8 animation.
        if ("SGT450".equals(dvcType) || "X5".equals(dvcType)) {//根据型号判断配网页面
            Glide.with(this).load(R.drawable.img_configuration_x5)
                    .asGif()
                    .into(purifierConfigImg);
        } else {
            Glide.with(this).load(R.drawable.img_configuration_a8)
                    .asGif()
                    .into(purifierConfigImg);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        gson = new Gson();
        elink = new EasyLink(self);
        // The token is read from preferences and is empty if none is stored. This path is used
        // only by toBindDevice.
        commonUrl = "/appId/YOUR_APP_ID/token/" + SpUtils.getString("tokenTw", "");
        dealerModel = new DealerModelImpl();
        // String.valueOf on a missing extra yields the text "null", which toModifyDeviceAddress
        // tests for.
        countryName = String.valueOf(getIntent().getStringExtra("getLanguageTw"));//未选为 "null"
        cityName = String.valueOf(getIntent().getStringExtra("choseAreaLocationTw"));
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Clearing readErr first is what lets the new read loop run after a previous loop
                // ended on an exception.
                case READ_SOCKET_MSG:
                    if (!isTimeOut) {
                        readErr = false;//重新开始读取
                        new Thread(readRunnable).start();
                    }
                    break;
                case RECONNECT_AP:
                    if (!isTimeOut && !easylinkConSuc) {
                        connectAp();
                    }
                    break;
                case CONNECTED_BACK:
                    if (!isTimeOut) {
                        connectedBack();
                    }
                    break;
                case CONNECTED_SOCKET:
                    // A reconnect happens only while no valid reply has been read, EasyLink has
                    // not succeeded, and the 60-second limit has not passed.
                    if (!easylinkConSuc && !isTimeOut && isReceivedNoData) {
                        startSocket();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 切换至AP配网
     */
    private void connectAp() {
        Log.e(TAG, "======开始AP配网======");
        if (wifiUtil == null) {
            wifiUtil = new WifiUtil(self);
        }
        // Joins the device's access point with an empty password. On failure it retries every 2 s
        // through RECONNECT_AP until it joins, times out, or the MQTT bind arrives.
        boolean changeWifiSucc = wifiUtil.changeToWifi("ExampleAp%BA18*&-", "");
        if (changeWifiSucc) {
            startSocket();
        } else {
            messageHandler.sendEmptyMessageDelayed(RECONNECT_AP, 2000);
            Log.e(TAG, "======AP网络连接失败,重新连接=====");
        }
    }

    /**
     * 采用ap配网配完返回
     */
    private void connectedBack() {
        if (wifiUtil == null) {
            wifiUtil = new WifiUtil(self);
        }
        // Returns to the home network with the credentials the user entered, retrying every 3 s
        // until it succeeds or times out.
        boolean changeWifiSucc = wifiUtil.changeToWifi(account, pw);
        if (changeWifiSucc) {
            Log.e(TAG, "======切换回原wifi成功，开始启动mqtt连接=====");
            // The MQTT service is started only when not already bound. Otherwise the existing
            // subscription keeps waiting for the bind message.
            if (!hasBindService) {
                startMqttService();
            }
        } else {
            Log.e(TAG, "======切换回wifi失败=====");
            messageHandler.sendEmptyMessageDelayed(CONNECTED_BACK, 3000);
        }
    }

    /**
     * 配网链接
     */
    private void startSocket() {
        socketConthread = new Thread(socketRunnable);
        socketConthread.start();
    }

    public Runnable socketRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reconnects reuse these fields, so the previous socket and its streams are closed
                // before new ones are created.
                if (socket != null) {
                    if (socket.isConnected()) {
                        socket.close();
                    }
                    if (bReader != null) {
                        bReader.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                }
                // Set before connecting so that both the failure path below and the 8-second check
                // in readRunnable will trigger a reconnect until a valid reply arrives.
                isReceivedNoData = true;
                socket = new Socket();
                // The host can be overridden by a system property and defaults to 192.168.4.1. The
                // connect times out after 5 seconds.
                socket.connect(new InetSocketAddress(System.getProperty("ap.device.host", "192.168.4.1"), 5120), 5 * 1000);
                socket.getKeepAlive();
                os = socket.getOutputStream();//字节输出流
                InputStream is = socket.getInputStream();//字节输入流
                bReader = new BufferedInputStream(is);
                // getData only schedules the read 500 ms later, so the credential frame is written
                // first on its own thread.
                getData();//开启线程接受数据
                sendData();//开启线程发送数据
            } catch (Exception e) {
                socketConthread = null;
                socket = null;
                Log.e(TAG, "======SOCKET连接异常======");
                messageHandler.sendEmptyMessageDelayed(CONNECTED_SOCKET, 2000);
                e.printStackTrace();
            }
        }
    };

    /**
     * 向WiFi发送数据
     */
    private void sendData() {
        if (socket == null) {
            return;
        }
        if (!socket.isConnected()) {
            return;
        }
        new Thread(sendRunnable).start();
    }

    public Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.e(TAG, "===向服务器发送数据流====");
                // Frame layout: fixed "7f01", name length byte, password length byte ("00" when
                // there is no password), name bytes, password bytes, userNo bytes, then the
                // checksum.
                StringBuilder sb = new StringBuilder();
                String ASCIIWifiName = HexUtil.Str2Ascii(account);
                // The length in characters becomes two hex digits, for example 4 → "4" → "04" and
                // 20 → "14".
                String wifiNameLength = Integer.toHexString(account.length());
                if (wifiNameLength.length() < 2) {
                    wifiNameLength = "0" + wifiNameLength;
                }
                if (pw == null || "".equals(pw)) {
                    sb.append("7f01");
                    sb.append(wifiNameLength);
                    sb.append("00");
                    sb.append(ASCIIWifiName);
                } else {
                    String ASCIIWifiPw = HexUtil.Str2Ascii(pw);
                    String wifiPwLength = Integer.toHexString(pw.length());
                    if (wifiPwLength.length() < 2) {
                        wifiPwLength = "0" + wifiPwLength;
                    }
                    sb.append("7f01");
                    sb.append(wifiNameLength);
                    sb.append(wifiPwLength);
                    sb.append(ASCIIWifiName);
                    sb.append(ASCIIWifiPw);
                }
                sb.append(HexUtil.str2HexStr(userNo));
                String commond = sb.toString().replaceAll(" ", "");
                // The checksum is computed over the bytes of the whole frame built so far and
                // appended as hex before sending.
                String crc = CheckCrc16.getCRC32(HexUtil.hexStringToBytes(commond));
                commond += crc;
                os.write(HexUtil.hexStringToBytes(commond));
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 发送成功指令
     */
    private void sendBackData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, "===向服务器返回成功信号====");
                    // Fixed acknowledgment written after a checksum-valid reply has been read.
                    os.write(HexUtil.hexStringToBytes("7f0a"));
                    os.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 从WiFi获取数据
     */
    private void getData() {
        if (socket == null) {
            return;
        }
        if (!socket.isConnected()) {
            return;
        }
        // The read loop does not start here. READ_SOCKET_MSG fires on the main thread after 500 ms
        // and spawns readRunnable.
        messageHandler.sendEmptyMessageDelayed(READ_SOCKET_MSG, 500);//开启线程读取数据
    }

    public Runnable readRunnable = new Runnable() {
        @Override
        public void run() {
            // Each read session schedules a reconnect after 8 s. The handler ignores it once a
            // valid reply has cleared isReceivedNoData, or after a timeout or success.
            messageHandler.sendEmptyMessageDelayed(CONNECTED_SOCKET, 8 * 1000);//8秒后尝试重连
            // Polls once per second until a read error, the timeout, or the MQTT bind ends the
            // loop.
            while (!readErr && !isTimeOut && !easylinkConSuc) {//出现异常时，退出循环，重新获取
                try {
                    Thread.sleep(1000);
                    if (bReader == null) {
                        Log.e(TAG, "=====接受数据流为空=====");
                        continue;
                    }
                    // The buffer is sized to the bytes already available. When none are available
                    // the array is empty, read returns 0, and the loop waits another second.
                    byte[] buffer = new byte[bReader.available()];
                    int status = bReader.read(buffer);
                    if (status == 0) {
                        Log.e(TAG, "======接受socket信息为空======");
                        continue;
                    }
                    String result = HexUtil.bytesToHexString(buffer);
                    Log.e(TAG, "====读取socket消息=====" + result);
                    // The whole buffer, as a hex string, must end in a matching checksum before
                    // any field is taken from it.
                    boolean isRightCrc = checkCrc(result);//校验crc
                    if (isRightCrc) {
                        int len = result.length();
                        isReceivedNoData = false;
                        sckSucc = true;
                        sendBackData();
                        // Hex layout: chars 0–3 header, 4–11 factory id, 12–19 product id, 20 up
                        // to the last four the device serial in ASCII, last four the checksum. A
                        // 16-byte reply is 32 chars, so the serial is chars 20–27, which is 4
                        // bytes.
                        String factoryId = result.substring(4, 12);//厂商Id
                        String productId = result.substring(12, 20);//产品Id
                        String deviceNo = result.substring(20, len - 4);//设备序列号
                        Log.e(TAG, "===factoryId===" + factoryId);//厂商Id
                        Log.e(TAG, "===productId===" + productId);//产品型号
                        byte[] sourceBytes = HexUtil.hexStringToBytes(deviceNo);
                        Log.e(TAG, "===deviceNo===" + HexUtil.asciiToString(sourceBytes, sourceBytes.length));//设备序列号
                        mCleaner.setFactoryId(factoryId);
                        mCleaner.setDeviceId(HexUtil.asciiToString(sourceBytes, sourceBytes.length));
                        mCleaner.setProductId(productId);
                        // After switching back to the home network the loop ends. Completion then
                        // depends on the MQTT bind message or the timeout.
                        connectedBack();
                        break;
                    } else {
                        Log.e(TAG, "======AP配网CRC验证失败======");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bReader = null;
                    readErr = true;
                    messageHandler.sendEmptyMessageDelayed(READ_SOCKET_MSG, 1000);
                }
            }
        }
    };

    @OnClick({R.id.header_backImg, R.id.purifier_config_tv, R.id.purifier_config_rb_wifi, R.id.purifier_config_rb_ezlink})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_backImg:
                finish();
                break;
            case R.id.purifier_config_tv:
                // Both modes reset the flags before starting, so an earlier timed-out attempt does
                // not block a new one.
                if (rbEzlink.isChecked()) {
                    DialogUtil.showLoadingDialog(self, getResources().getString(R.string.Configuring));
                    isTimeOut = false;
                    easylinkConSuc = false;
                    readErr = false;
                    sckSucc = false;
                    startEasyLink();//进行EasyLink配网
                } else {
                    //未开启定位时提示开启
                    if (!LocationUtil.isLocationEnabled(self)) {
                        ToastUtils.show(self, R.string.ap_set_req_loca_per);
                        return;
                    }
                    DialogUtil.showLoadingDialog(self, getResources().getString(R.string.Configuring));
                    isTimeOut = false;
                    easylinkConSuc = false;
                    readErr = false;
                    sckSucc = false;
                    connectAp();//进行AP配网
                }
                // The 60-second timeout restarts on every tap, replacing any pending one.
                messageHandler.removeCallbacks(dismissRunnable);
                messageHandler.postDelayed(dismissRunnable, 60000);
                break;
            case R.id.purifier_config_rb_ezlink:
                // The two radio buttons are kept exclusive by hand here.
                rbEzlink.setChecked(true);
                rbWifi.setChecked(false);
                break;
            case R.id.purifier_config_rb_wifi:
                rbEzlink.setChecked(false);
                rbWifi.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void serviceConnected() {
        // Once the service is bound, connecting it leads to mqttConnect, which subscribes to the
        // bind topic.
        connectMqttService();
    }

    @Override
    public void serviceConnectedFailed() {
        // A failed bind simply starts the service again.
        startMqttService();
    }

    @Override
    public void mqttReceiverData(Intent intent) {
        byte[] message = intent.getByteArrayExtra("ACTION_MQTT_EXTRA_DATA");
        // The payload is read as ASCII text, and the topic is extracted from it by JsonUtil.
        String result = HexUtil.asciiToString(message, message.length);
        String topicString = JsonUtil.topicResult(result);
        if (topicString.contains("purifier/server/app/dvcBind/")) {
            //依赖mqtt收到的绑定成功的信息
            Log.e(TAG, "=====mqttReceiverData=====" + result);
            // These flags stop the read loop and the reconnect cases. goCleanerMAct later calls
            // onStop, which removes the pending timeout.
            easylinkConSuc = true;//接受成功
            sckSucc = true;
            inNetSucc = true;
            mCleaner = JsonUtil.mCleanerResult(result);
            toModifyDeviceAddress();
        }
    }

    @Override
    public void mqttConnect() {
        if (mMqttClientService != null) {
            Log.e(TAG, "======mqtt连接成功开始订阅======");
            isSubMqtt = true;//用于判断是否应该取消订阅
            // Wildcard subscription under this user's number with QoS 2, so a bind for any device
            // of the user matches.
            mMqttClientService.subscribe("purifier/server/app/dvcBind/" + userNo + "/#", 2);
        }
    }

    @Override
    public void mqttSubscribeFailed() {
        if (mMqttClientService != null) {
            Log.e(TAG, "======mqtt订阅主题失败，尝试重新订阅======");
            isSubMqtt = true;//用于判断是否应该取消订阅
            // Resubscribes immediately with no delay or retry limit.
            mMqttClientService.subscribe("purifier/server/app/dvcBind/" + userNo + "/#", 2);
        }
    }

    @Override
    public void mqttConnectedFailed() {
        if (!isTimeOut) {
            // Keeps reconnecting on every failure until the timeout flag is set.
            connectMqttService();
        }
    }

    /**
     * EasyLink配网
     */
    private void startEasyLink() {
        EasyLinkParams params = new EasyLinkParams();
        params.isSendIP = true;//发送设备所在的IP信息
        params.ssid = account;
        params.password = pw;
        // extraData carries userNo followed by HexUtil.sumStrWithNoSpace of userNo.
        params.extraData = userNo + HexUtil.sumStrWithNoSpace(userNo);
        Log.e(TAG, "======startEasyLink=====" + params.extraData);
        params.runSecond = 60 * 1000;//整个发送过程持续的时间长度设置为60秒
        params.sleeptime = 20;
        elink.startEasyLink(params, new MyEasyLinlCallBack());
    }

    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (elink != null) {
                elink.stopEasyLink(new MyEasyLinlCallBack());
            }
            // Setting isTimeOut halts the read loop and makes every handler case a no-op.
            isTimeOut = true;
            easylinkConSuc = false;
            DialogUtil.dismissLoadingDialog();
            // If the device returned a valid socket reply but no MQTT bind came, binding is
            // attempted over HTTP. Otherwise the attempt is reported as failed.
            if (sckSucc && !inNetSucc) {
                Log.e(TAG, "========配网成功，入网失败====");
                toBindDevice();
            } else {
                Log.e(TAG, "========配网失败====");
                ToastUtils.show(self, getResources().getString(R.string.ConfigureFailure));
            }
        }
    };

    /**
     * 修改家居信息的地址
     */
    private void toModifyDeviceAddress() {
        // If either the city or the country extra was absent, the address update is skipped.
        // Otherwise both success and failure of the update lead to the control screen, and
        // onAuthority takes no action.
        if ("null".equals(cityName) || "null".equals(countryName)) {
            goCleanerMAct();
        } else {
            dealerModel.modifyDvaAddress(UrlCst.MODIFYDVC_ADDRESS, mCleaner.getDeviceId(), mCleaner.getFactoryId(), mCleaner.getProductId(),
                    cityName, countryName, App.language, new OnObjectHttpCallbackListener<BaseObjectBean>() {
                        @Override
                        public void onSuccessful(BaseObjectBean object) {
                            Log.e(TAG, "=====toAddDeviceSuccess=====" + object.toString());
                            goCleanerMAct();
                        }

                        @Override
                        public void onFailed(String failStr) {
                            Log.e(TAG, "=====toAddDeviceError=====" + failStr);
                            goCleanerMAct();
                        }

                        @Override
                        public void onAuthority() {

                        }
                    });
        }
    }

    /**
     * 配网返回绑定
     */
    private void toBindDevice() {
        // Binds using the IDs stored from the socket reply and opens the control screen whether
        // the call succeeds or fails.
        dealerModel.bindApDvc(commonUrl, userNo, mCleaner.getDeviceNo(), mCleaner.getFactoryId(), mCleaner.getProductId(), new OnObjectHttpCallbackListener<BaseObjectBean>() {
            @Override
            public void onSuccessful(BaseObjectBean object) {
                goCleanerMAct();
            }

            @Override
            public void onFailed(String failStr) {
                goCleanerMAct();
            }

            @Override
            public void onAuthority() {

            }
        });
    }

    /**
     * 跳转至空气净化器M
     */
    private void goCleanerMAct() {
        // Stops EasyLink and closes the socket before leaving. The device id is passed to the
        // control screen, with "add" marking it as newly added.
        elink.stopEasyLink(new MyEasyLinlCallBack());
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        DialogUtil.dismissLoadingDialog();
        Intent intent = new Intent();
        intent.setClass(self, PurifierControlActivity.class);
        intent.putExtra("purifierFromTw", "add");
        intent.putExtra("deviceMIdTw", mCleaner.getDeviceId());
        startActivity(intent);
        // onStop is invoked directly so its cleanup (closing streams, clearing messageHandler,
        // unsubscribing) runs before finish.
        onStop();
        finish();
    }

    /**
     * CRC校验
     */
    private boolean checkCrc(String hexData) {
        if (hexData == null)
            return false;
        int length = hexData.length();
        // At least one byte besides the four-char checksum is required. Anything of four chars or
        // fewer is rejected.
        if (length <= 4) {
            return false;
        }
        String newCrc = hexData.substring(length - 4).toUpperCase();
        String oriCrc = CheckCrc16.getCRC32(HexUtil.hexStringToBytes(hexData.substring(0, length - 4)));
        oriCrc = oriCrc.toUpperCase();
        Log.e(TAG, "======计算crc==" + oriCrc + "==获取crc==" + newCrc);
        if (newCrc.equals(oriCrc)) {
            return true;
        }
        // The numeric comparison also accepts checksums that differ only in leading zeros, for
        // example a computed "A1B" and a received "0A1B" both give 2587.
        if (Integer.parseInt(newCrc, 16) == Integer.parseInt(oriCrc, 16)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the MQTT service on every resume unless one is already bound. This is also the
        // service that connectedBack relies on.
        if (!hasBindService) {
            startMqttService();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DialogUtil.dismissLoadingDialog();
        // Marks the attempt as timed out so any running read loop exits and retry messages are
        // ignored.
        isTimeOut = true;
        try {
            if (os != null) {
                os.close();
            }
            if (bReader != null) {
                bReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes every pending message and runnable, including dismissRunnable.
        messageHandler.removeCallbacksAndMessages(null);
        // Unsubscribes only when a subscription was made, then stops the service.
        if (mMqttClientService != null && isSubMqtt) {
            mMqttClientService.unsubscribe("purifier/server/app/dvcBind/" + userNo + "/#");
            mMqttClientService.stopSelf();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
