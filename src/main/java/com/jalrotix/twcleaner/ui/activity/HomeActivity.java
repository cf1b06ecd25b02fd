/*
 * Runs the app's home screen, which switches among device, mall and personal tabs and keeps device
 * status lines current over MQTT. A sticky device-list event starts a chain that handles one
 * device at a time: fetch its info over HTTP, subscribe to its two topics, publish a full-state
 * query, then move to the next. Incoming messages rewrite device descriptions in mList, and a 5 s
 * loop posts the changed list as a sticky event. The screen also checks for a newer app version,
 * offers download and install, and asks for location, then camera, then PermissionUtil.rwPermi
 * permissions in turn.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseCleanerActivity;
import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.bean.CleanerM;
import com.jalrotix.twcleaner.bean.ClearMInfo;
import com.jalrotix.twcleaner.bean.ReceivedClearMData;
import com.jalrotix.twcleaner.bean.VersionInfoBean;
import com.jalrotix.twcleaner.event.BaseEvent;
import com.jalrotix.twcleaner.event.DownloadEvent;
import com.jalrotix.twcleaner.event.EventList;
import com.jalrotix.twcleaner.event.JumpEvent;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.model.impl.DealerModelImpl;
import com.jalrotix.twcleaner.ui.fragment.DeviceFragment;
import com.jalrotix.twcleaner.ui.fragment.MyInfoFragment;
import com.jalrotix.twcleaner.ui.fragment.ShopMallFragment;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.HexUtil;
import com.jalrotix.twcleaner.util.InstallUtil;
import com.jalrotix.twcleaner.util.PermissionUtil;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import zxing.CaptureActivity;

/**
 * resource, self, gson, hasBindService and mMqttClientService are used without being declared
 * here, so they come from BaseCleanerActivity or above.
 */
public class HomeActivity extends BaseCleanerActivity {
    static String tag = "===HomeActivity===";

    @BindView(R.id.home_tv_title)
    TextView homeTvTitle;
    @BindView(R.id.rbn_device)
    RadioButton rbnDevice;
    @BindView(R.id.rbn_mall)
    RadioButton rbnMall;
    @BindView(R.id.rbn_mini)
    RadioButton rbnMine;
    @BindView(R.id.home_framelayout)
    FrameLayout homeFramelayout;
    @BindView(R.id.home_radio_group)
    RadioGroup homeRadioGroup;
    @BindView(R.id.home_img_scan)
    ImageView homeImgScan;
    @BindView(R.id.home_img_add)
    ImageView homeImgAdd;
    @BindView(R.id.home_title)
    RelativeLayout homeTitle;

    DeviceFragment deviceFragment;
    ShopMallFragment mallFragment;
    MyInfoFragment myInfoFragment;
    FragmentManager fm;
    /**
     * Index order matches fragIndex, navStr and titStr: 0 device, 1 mall, 2 personal.
     */
    String[] fragmentTag = {"device", "mall", "mini"};
    String[] navStr = new String[3];
    String[] titStr = new String[3];

    /**
     * Set true when a device list arrives and false when the subscription chain reaches its end;
     * onResume restarts the chain only while it is false.
     */
    private boolean isAddDvc;
    private DealerModelImpl dealerModel;
    private static final int ACTION_REQUEST_SCAN = 1000;
    /**
     * Working copy of the device list; refreshList rewrites descriptions in it and refreshListTask
     * posts this same object.
     */
    private List<CleanerM> mList;

    /**
     * Path segment carrying the stored token; it is an empty token segment when none is saved.
     */
    private String url;
    private String lang;
    /**
     * productId and factoryId hold the values for the device currently in the chain;
     * publishAllTopic reads them right after toGetDeviceInfo sets them, which is correct only
     * because devices are handled one at a time.
     */
    private String productId;
    private String factoryId;
    private String userId;

    private Handler handler;
    /**
     * Device ids in list order; the chain walks it by subIndex, and incoming sendPm messages are
     * ignored unless their device is in it.
     */
    private List<String> dvcNoList;
    /**
     * Set by refreshList and cleared by refreshListTask, so a refresh event goes out only after a
     * change.
     */
    private boolean hasUpdate;
    private String pmHead;
    private String formalHead;
    private String offLine;
    private String standby;
    /**
     * Last raw MQTT payload; an identical payload arriving next is dropped.
     */
    private String tempResponse;

    /**
     * fragIndex is the requested tab and currentFrag the shown one; subIndex is the chain's
     * position in dvcNoList and subSize its length.
     */
    int fragIndex = 0;
    int subIndex;
    int subSize;
    int currentFrag = 0;
    /**
     * True after an empty device list; it blocks sendPm handling but not offline replies.
     */
    private boolean noDevice;
    /**
     * Result code the scanner must return for its text to be used in onActivityResult.
     */
    private static final int ZCODE_OK = 1070;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        navStr[0] = resource.getString(R.string.home_device);
        titStr[0] = resource.getString(R.string.home_device_t);

        navStr[1] = resource.getString(R.string.home_mall);
        titStr[1] = resource.getString(R.string.home_mall_t);

        navStr[2] = resource.getString(R.string.home_personal);
        titStr[2] = resource.getString(R.string.home_personal_t);

        initPermission();
        // Tab 0 is checked to match currentFrag's start value of 0, so the first tap on the device
        // tab is a no-op.
        rbnDevice.setChecked(true);
        fm = getSupportFragmentManager();
        homeTvTitle.setText(titStr[0]);

        rbnDevice.setText(navStr[0]);
        rbnMall.setText(navStr[1]);
        rbnMine.setText(navStr[2]);

        deviceFragment = new DeviceFragment();
        mallFragment = new ShopMallFragment();
        // The mall fragment is created here but not added; setCurrentFragment adds it on first
        // selection, and myInfoFragment stays null until then.
        mallFragment.setUserVisibleHint(true);
        Log.e(tag, "=======initView添加主页fragment======");
        // Fragments the FragmentManager restored under these tags after recreation are removed
        // first so they don't remain beside the new device fragment.
        removerAllFragment();
        fm.beginTransaction()
                .add(R.id.home_framelayout, deviceFragment, fragmentTag[0])
                .show(deviceFragment)
                .commit();
    }

    @Override
    protected void initData() {
        super.initData();
        dealerModel = new DealerModelImpl();
        String token = SpUtils.getString("tokenTw", "");
        lang = App.language;
        // The token comes from preferences and defaults to an empty string.
        url = "/appId/YOUR_APP_ID/token/" + token;
        userId = SpUtils.getString("userIdTw", "");
        pmHead = resource.getString(R.string.PM);
        formalHead = resource.getString(R.string.Formal);
        offLine = resource.getString(R.string.deviceOffLine);
        standby = resource.getString(R.string.cleaner_Standby);
        handler = new Handler();
        gson = new Gson();
        checkNewVersion();
        Log.e(tag, "==token==" + token + "==language==" + lang);
    }

    /*跳转商城的消息通知*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JumpEvent event) {
        // The sticky event is not removed, so it is delivered again at each registration; the
        // preference flag is cleared so only the first delivery after it is set switches to the
        // mall.
        boolean jump2Store = SpUtils.getBoolean("jump2Store", false);
        if (jump2Store) {
            SpUtils.putBoolean("jump2Store", false);
            // fragIndex must be set before setCurrentFragment, which reads it to choose the tab.
            fragIndex = 1;
            rbnMall.setChecked(true);
            setCurrentFragment();
        }
    }

    /*开始订阅主页面的设备参数变化*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(List<CleanerM> list) {
        // Removing this sticky list keeps re-registration in onResume from replaying it and
        // restarting the chain.
        EventBus.getDefault().removeStickyEvent(list);
        isAddDvc = true;
        subSize = list.size();
        Log.e(tag, "===开始订阅主界面参数变化=onEvent==" + subSize);
        // With no devices, topics of the previous list are dropped and no chain starts.
        if (subSize == 0) {
            noDevice = true;
            unSubscribe();
            return;
        }
        noDevice = false;
        // The existing list object is refilled, so refresh events keep carrying the same
        // reference.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        mList.addAll(list);
        // Cleared so the first payload for the new list is not mistaken for a repeat.
        tempResponse = null;

        if (dvcNoList == null) {
            dvcNoList = new ArrayList<>();
        } else {
            dvcNoList.clear();
        }

        for (int i = 0; i < subSize; i++) {
            dvcNoList.add(list.get(i).getDeviceId());
        }
        // The chain starts at the first device; each later step is triggered by a subscribe
        // result.
        subIndex = 0;
        toGetDeviceInfo(dvcNoList.get(subIndex));
    }

    /**
     * Fetches one device's info, keeps its factory and product ids, then subscribes its topics:
     * the first time the MQTT service is started and its connect callbacks reach mqttSubscribe,
     * later the subscription is made at once. onFailed and onAuthority do nothing, so on those
     * paths subIndex does not advance and the chain ends at this device.
     */
    private void toGetDeviceInfo(String deviceNo) {
        Log.e(tag, "======toGetDeviceInfo=====");
        dealerModel.getDeviceInfo(url, lang, deviceNo, new OnObjectHttpCallbackListener<BaseObjectBean<ClearMInfo>>() {
            @Override
            public void onSuccessful(BaseObjectBean<ClearMInfo> bean) {
                ClearMInfo data = bean.getData();
                factoryId = data.getFactoryId();
                productId = data.getProductId();

                if (!hasBindService) {
                    startMqttService();
                } else {
                    mqttSubscribe();
                }
            }

            @Override
            public void onFailed(String respond) {

            }

            @Override
            public void onAuthority() {

            }
        });
    }

    /**
     * Asks the server for the device's full state with order getAll on a per-user topic, at QoS 2
     * and not retained, so the status lines fill in without waiting for the device to change.
     */
    private void publishAllTopic(String deviceNo) {
        /*发布全量查询操作*/
        JSONObject object = new JSONObject();
        try {
            object.put("deviceNo", deviceNo);
            object.put("language", lang);
            object.put("openId", factoryId);
            object.put("order", "getAll");
            object.put("paramCode", 0);
            object.put("productId", productId);
            mMqttClientService.publish("purifier/app/allDeviceInfo/" + userId, object.toString().getBytes(), 2, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A bound service leads to a broker connection; a failed bind starts the service again.
     */
    @Override
    public void serviceConnected() {
        connectMqttService();
    }

    @Override
    public void serviceConnectedFailed() {
        startMqttService();
    }


    /**
     * Once connected, the device at subIndex gets its topics subscribed; a failed connection tries
     * connecting again.
     */
    @Override
    public void mqttConnect() {
        super.mqttConnect();
        mqttSubscribe();
    }

    @Override
    public void mqttConnectedFailed() {
        connectMqttService();
    }

    /**
     * Returns once the chain has passed the last device; otherwise subscribes the sendPm and
     * dvcOfflineReply topics of the device at subIndex, both at QoS 2.
     */
    private void mqttSubscribe() {
        if (subIndex >= subSize) {
            return;
        }
        String deviceNo = dvcNoList.get(subIndex);
        Log.e(tag, "=====开始订阅=====" + deviceNo);
        if (mMqttClientService != null) {
            String[] topics = {"purifier/server/app/sendPm/" + deviceNo, "purifier/server/app/dvcOfflineReply/" + deviceNo};
            mMqttClientService.subscribe(topics, new int[]{2, 2});
        }
    }

    /**
     * Topics are dropped, and dvcNoList cleared, only while the client is connected; otherwise the
     * ids are kept.
     */
    private void unSubscribe() {
        if (dvcNoList == null || dvcNoList.size() == 0) {
            return;
        }
        if (mMqttClientService != null && mMqttClientService.isConnected()) {
            for (String deviceNo : dvcNoList) {
                mMqttClientService.unsubscribe("purifier/server/app/sendPm/" + deviceNo);
                mMqttClientService.unsubscribe("purifier/server/app/dvcOfflineReply/" + deviceNo);
            }
            dvcNoList.clear();
        }
    }

    /**
     * Publishes the getAll query for the device just subscribed, then advances. For three devices:
     * after index 2 succeeds, subIndex becomes 3, equal to subSize, so isAddDvc is cleared and the
     * refresh loop starts; before that, each success fetches the next device's info.
     */
    @Override
    public void mqttSubscribeSuccess() {
        super.mqttSubscribeSuccess();
        if (subIndex >= subSize) {
            return;
        }
        publishAllTopic(dvcNoList.get(subIndex));
        subIndex++;
        if (subIndex >= subSize) {
            isAddDvc = false;
            Log.e(tag, "=======开始启动刷新任务=======");
            refreshListTask.run();
        } else {
            toGetDeviceInfo(dvcNoList.get(subIndex));
        }
    }

    /**
     * A failed subscribe skips the query but still advances, so one device does not stop the rest
     * from being handled.
     */
    @Override
    public void mqttSubscribeFailed() {
        if (subIndex >= subSize) {
            return;
        }
        subIndex++;
        if (subIndex >= subSize) {
            isAddDvc = false;
            Log.e(tag, "=======开始启动刷新任务=======");
            refreshListTask.run();
        } else {
            toGetDeviceInfo(dvcNoList.get(subIndex));
        }
    }

    @Override
    public void mqttReceiverData(Intent intent) {
        // The payload bytes are turned into text, checked against the previous payload, and parsed
        // as JSON into ReceivedClearMData; the topic then decides between a status line and the
        // offline text.
        byte[] dataBytes = intent.getByteArrayExtra("ACTION_MQTT_EXTRA_DATA");
        String receiverData = HexUtil.asciiToString(dataBytes, dataBytes.length);
        /*重复返回相同的数据*/
        if (receiverData.equals(tempResponse)) {
            return;
        }
        tempResponse = receiverData;
        ReceivedClearMData clearMData = gson.fromJson(receiverData, ReceivedClearMData.class);
        Log.e(tag, "====mqttReceiverData=====" + clearMData.toString());
        String topic = clearMData.getTopic();
        if (topic.contains("purifier/server/app/sendPm/") && !noDevice) {
            if (dvcNoList.contains(clearMData.getDeviceNo())) {
                String status = null;
                String contentStr = clearMData.getContentData();
                /*非法数据则忽略*/
                if (contentStr == null) {
                    return;
                }
                // The hex content is decoded to bytes; a zero third byte selects the standby text,
                // any other value builds text from the pm and formal fields. A null decode leaves
                // status null, so nothing is updated.
                byte[] bytes = HexUtil.hex2StrDecode(contentStr);
                if (bytes != null) {
                    if (bytes[2] == 0) {
                        status = standby;
                    } else {
                        StringBuilder builder = new StringBuilder();
                        String pm25 = clearMData.getPm();
                        String formal = clearMData.getFormal();
                        // A value counts only when it is non-null, non-empty and not "0". With pm
                        // "35" and formal "0.08" the text is pmHead, " 35µg/m³ | ", formalHead and
                        // " 0.08mg/m³"; with pm "0" only the formal part appears; with both zero
                        // the text is empty.
                        if (!"".equals(pm25) && pm25 != null && !"0".equals(pm25)) {
                            builder.append(pmHead);
                            builder.append(" ");
                            builder.append(pm25);
                            builder.append("µg/m³");
                            if (!"".equals(formal) && formal != null && !"0".equals(formal)) {
                                builder.append(" | ");
                                builder.append(formalHead);
                                builder.append(" ");
                                builder.append(formal);
                                builder.append("mg/m³");
                            }
                        } else if (!"".equals(formal) && formal != null && !"0".equals(formal)) {
                            builder.append(formalHead);
                            builder.append(" ");
                            builder.append(formal);
                            builder.append("mg/m³");
                        }
                        status = builder.toString();
                    }
                }
                // A missing or empty status text leaves the device's current description unchanged.
                if (status != null && !"".equals(status)) {
                    refreshList(clearMData.getDeviceNo(), status);
                }
            }
        } else if (topic.contains("purifier/server/app/dvcOfflineReply/")) {
            refreshList(clearMData.getDeviceNo(), offLine);
        }
    }

    /**
     * Finds the first entry with a matching device id, sets its description, puts it back at the
     * same index and flags hasUpdate; an unknown id changes nothing. Synchronized so concurrent
     * callers can't interleave edits to mList.
     */
    public synchronized void refreshList(String deviceNo, String status) {
        int size = mList.size();
        Log.e(tag, "===开始更新数据===" + deviceNo + "====" + status);
        for (int i = 0; i < size; i++) {
            CleanerM m = mList.get(i);
            if (!m.getDeviceId().equals(deviceNo)) {
                continue;
            }
            hasUpdate = true;
            mList.remove(m);
            m.setDesc(status);
            mList.add(i, m);
            break;
        }
    }

    /**
     * This batches MQTT updates. However many statuses change within 5 s, at most one sticky
     * refreshList event is posted. The next run is scheduled before the check, in place of one
     * already pending, so a single loop continues whether or not anything changed.
     */
    private Runnable refreshListTask = new Runnable() {
        @Override
        public void run() {
            // Any pending run is removed before the next is scheduled, so calling run() directly
            // while a run is waiting still leaves a single pending run.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 5000);
            Log.e(tag, "=====判断是否需要发布列表刷新事件=====" + hasUpdate);
            if (hasUpdate) {
                hasUpdate = false;
                postStickyEvent(new EventList(mList, "refreshList"));
            }

        }
    };

    /**
     * Removes, in one transaction, every fragment found under the three tags.
     */
    public void removerAllFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragmentTag.length; i++) {
            Fragment fragment = fm.findFragmentByTag(fragmentTag[i]);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }


    /**
     * Does nothing if the requested tab is already shown. Otherwise every tagged fragment is
     * hidden and the target is shown; a null field means a fresh fragment replaces any found under
     * its tag, and an existing field that the manager does not hold under its tag is added. On the
     * first mall tap the fragment from initView is added, then shown.
     */
    private void setCurrentFragment() {
        if (currentFrag == fragIndex) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        Fragment findFragment = fm.findFragmentByTag(fragmentTag[fragIndex]);
        switch (fragIndex) {
            case 0:
                fragIndex = 0;
                if (deviceFragment == null) {
                    if (findFragment != null) {
                        Log.e(tag, "======fragment被回收，重新创建=====");
                        transaction.remove(findFragment);
                    }
                    deviceFragment = new DeviceFragment();
                    transaction.add(R.id.home_framelayout, deviceFragment, fragmentTag[fragIndex]);
                } else {
                    if (fm.findFragmentByTag(fragmentTag[fragIndex]) == null) {
                        transaction.add(R.id.home_framelayout, deviceFragment, fragmentTag[fragIndex]);
                    }
                }
                transaction.show(deviceFragment).commit();
                break;
            case 1:
                fragIndex = 1;
                if (mallFragment == null) {
                    if (findFragment != null) {
                        transaction.remove(findFragment);
                    }
                    mallFragment = new ShopMallFragment();
                    transaction.add(R.id.home_framelayout, mallFragment, fragmentTag[fragIndex]);
                } else {
                    if (fm.findFragmentByTag(fragmentTag[fragIndex]) == null) {
                        transaction.add(R.id.home_framelayout, mallFragment, fragmentTag[fragIndex]);
                    }
                }
                transaction.show(mallFragment).commit();
                break;
            case 2:
                fragIndex = 2;
                if (myInfoFragment == null) {
                    if (findFragment != null) {
                        transaction.remove(findFragment);
                    }
                    myInfoFragment = new MyInfoFragment();
                    transaction.add(R.id.home_framelayout, myInfoFragment, fragmentTag[fragIndex]);
                } else {
                    if (fm.findFragmentByTag(fragmentTag[fragIndex]) == null) {
                        transaction.add(R.id.home_framelayout, myInfoFragment, fragmentTag[fragIndex]);
                    }
                }
                transaction.show(myInfoFragment).commit();
                break;
            default:
                break;
        }
        // Title and scan/add icons follow the new tab.
        currentFrag = fragIndex;
        homeTvTitle.setText(titStr[fragIndex]);
        hideScanAddImg();
    }

    private void hideFragment(FragmentTransaction transaction) {
        // This loop variable shadows the static log tag field.
        for (String tag : fragmentTag) {
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }


    /**
     * Runs only on the first launch; request code 800 starts the chain in
     * onRequestPermissionsResult.
     */
    private void initPermission() {
        boolean firstRequestLocation = SpUtils.getBoolean("firstRequestLocation", true);
        if (firstRequestLocation) {
            SpUtils.putBoolean("firstRequestLocation", false);
            requestPermission(PermissionUtil.locationPermi, 800);
        }
    }

    /**
     * Compares the server's version code with the installed one. For server "12" and installed 11:
     * if a download is marked finished and the stored APK checks as new, the install dialog
     * appears; if not, both tip flags are reset and the update dialog shown; with no finished
     * download the update dialog shows unless declined before. An equal or lower code clears
     * downloadFinish. A code that fails to parse is printed and ignored.
     */
    private void checkNewVersion() {
        AppUtil.checkNewVersion(this, new OnObjectHttpCallbackListener<VersionInfoBean>() {
            @Override
            public void onSuccessful(VersionInfoBean versionInfoBean) {
                Log.e(tag, "===checkNewVersion====" + versionInfoBean.toString());
                if (versionInfoBean.getUrl() != null) {
                    try {
                        int newVersionCode = Integer.parseInt(versionInfoBean.getVersionCode());
                        if (newVersionCode > AppUtil.GetVersionCode(self)) {
                            boolean downLoadFinish = SpUtils.getBoolean("downloadFinish", false);
                            if (downLoadFinish) {
                                boolean checkApkIsNew = InstallUtil.checkApkIsNew(self, newVersionCode);
                                if (checkApkIsNew) {
                                    showInstallDialog();
                                } else {
                                    SpUtils.putBoolean("tipInstall", true);
                                    SpUtils.putBoolean("tipUpdate", true);
                                    showUpdateTipDialog(versionInfoBean.getUrl());
                                }
                            } else {
                                showUpdateTipDialog(versionInfoBean.getUrl());
                            }
                        } else {
                            SpUtils.putBoolean("downloadFinish", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String respond) {

            }

            @Override
            public void onAuthority() {

            }
        });
    }

    /**
     * Cancel stores tipUpdate false, which stops later prompts until checkNewVersion resets it; OK
     * starts a download tagged homeUpdate, the tag the DownloadEvent handler checks.
     */
    private void showUpdateTipDialog(String url) {
        boolean tipUpdate = SpUtils.getBoolean("tipUpdate", true);
        if (!tipUpdate) {
            return;
        }
        DialogUtil.showNormalCancelDialog(this, "updateVersion", resource.getString(R.string.ConfirmUpdate),
                resource.getString(R.string.Confirm), resource.getString(R.string.Cancel),
                Gravity.CENTER, new DialogUtil.NormalDialogOkClickCall() {
                    @Override
                    public void okClick(String content) {
                        DialogUtil.dismissesNormalDialog();
                        AppUtil.doVersionUpdate(self, url, null, "homeUpdate");
                    }
                }, new DialogUtil.NormalDialogCancelClickCall() {
                    @Override
                    public void cancelClick() {
                        SpUtils.putBoolean("tipUpdate", false);
                    }
                });
    }

    /**
     * Same prompt pattern with tipInstall. The failure toast goes through handler, created on the
     * main thread in initData, so it is shown from there.
     */
    private void showInstallDialog() {
        boolean tipInstall = SpUtils.getBoolean("tipInstall", true);
        if (!tipInstall) {
            return;
        }
        DialogUtil.showNormalCancelDialog(this, "installNewVersion", resource.getString(R.string.ConfirmInatall),
                resource.getString(R.string.Confirm), resource.getString(R.string.Cancel),
                Gravity.CENTER, new DialogUtil.NormalDialogOkClickCall() {
                    @Override
                    public void okClick(String content) {
                        InstallUtil.install(self, new InstallUtil.InstallFailed() {
                            @Override
                            public void installFailed() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(self, R.string.downloadApkErr);
                                    }
                                });
                            }
                        });
                    }
                }, new DialogUtil.NormalDialogCancelClickCall() {
                    @Override
                    public void cancelClick() {
                        SpUtils.putBoolean("tipInstall", false);
                    }
                });
    }

    /**
     * Only downloads tagged homeUpdate are handled; success marks downloadFinish so a later
     * version check offers install instead of another download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent downloadEvent) {
        String eventType = downloadEvent.getEventType();
        if ("homeUpdate".equals(eventType)) {
            String downState = downloadEvent.getDownState();
            if ("downSuccess".equals(downState)) {
                SpUtils.putBoolean("downloadFinish", true);
                showInstallDialog();
            } else if ("downloadFailed".equals(downState)) {
                ToastUtils.show(self, R.string.downloadApkFailed);
            } else if ("downloadApkErr".equals(downState)) {
                ToastUtils.show(self, R.string.downloadApkErr);
            }
        }
    }

    /**
     * Registering here delivers any pending sticky events. After a pause without a stop the ids
     * remain and, if no chain is running, it starts again from index 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerEventBus(this);
        if (dvcNoList == null || dvcNoList.size() == 0) {
            return;
        }
        if (!isAddDvc) {
            Log.e(tag, "=====onResume====开始订阅设备参数变化===");
            subIndex = 0;
            toGetDeviceInfo(dvcNoList.get(0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DialogUtil.dismissLoadingDialog();
    }

    /**
     * Topics are dropped, the ids cleared and events stopped while the screen is hidden.
     */
    @Override
    protected void onStop() {
        super.onStop();
        DialogUtil.dismissLoadingDialog();
        unSubscribe();
        if (dvcNoList != null) {
            dvcNoList.clear();
        }
        // The device list published again on return restarts the chain and this loop.
        handler.removeCallbacks(refreshListTask);
        unregisterEventBus(this);
    }

    /**
     * Empty results are ignored. 800 leads to camera (801), and 801 leads to 802 even when denied,
     * after a toast; 802 ends the chain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0) {
            /*摄像头权限*/
            if (801 == requestCode) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.show(self, R.string.hasNoCameraPermissioin);
                }
                requestPermission(PermissionUtil.rwPermi, 802);
                /*定位权限*/
            } else if (800 == requestCode) {
                requestPermission(PermissionUtil.cameraPermi, 801);
            }
        }
    }

    /**
     * The three tab buttons set fragIndex and switch; the scan icon opens the scanner only with
     * camera permission, else asks for it with code 801, which then also asks for 802.
     */
    @OnClick({R.id.rbn_device, R.id.rbn_mall, R.id.rbn_mini, R.id.home_radio_group, R.id.home_img_scan, R.id.home_img_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbn_device:
                fragIndex = 0;
                setCurrentFragment();
                break;
            case R.id.rbn_mall:
                fragIndex = 1;
                setCurrentFragment();
                break;
            case R.id.rbn_mini:
                fragIndex = 2;
                setCurrentFragment();
                break;
            case R.id.home_img_add:
                startActivity(new Intent(this, AddDeviceActivity.class));
                break;
            case R.id.home_img_scan:
                boolean cameraPermission = PermissionUtil.checkPer(self, PermissionUtil.cameraPermi[0]);
                if (cameraPermission) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, ACTION_REQUEST_SCAN);
                } else {
                    requestPermission(PermissionUtil.cameraPermi, 801);
                }
                break;
        }
    }

    /**
     * Scan and add icons appear only on the device tab.
     */
    private void hideScanAddImg() {
        if (fragIndex == 0) {
            homeImgAdd.setVisibility(View.VISIBLE);
            homeImgScan.setVisibility(View.VISIBLE);
        } else {
            homeImgAdd.setVisibility(View.GONE);
            homeImgScan.setVisibility(View.GONE);
        }
    }

    /**
     * The scanned text is posted as a sticky scanDevice event, so a subscriber that registers
     * later still receives it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_REQUEST_SCAN && data != null && resultCode == ZCODE_OK) {
            String codeContent = data.getStringExtra("codedContent");
            postStickyEvent(new BaseEvent("scanDevice", codeContent, 1));
        }
    }

}
