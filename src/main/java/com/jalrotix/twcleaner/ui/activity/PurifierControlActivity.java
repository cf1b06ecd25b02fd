/*
 * Drives one air purifier's control screen. It loads the device record and PM2.5 history through
 * the presenter, then talks to the device over MQTT and redraws the screen from each status
 * message. Loading runs in a fixed order: onResume calls toGetDeviceInfo; getDeviceInfo stores
 * deviceNo, factoryId and productId and starts the MQTT service; mqttConnect subscribes to topics
 * built from those ids; and mqttSubscribeSuccess asks for the full device state. Incoming sendPm
 * messages pass through mqttReceiverData into decodeDeviceData, which sets the shared fields
 * mSwitchState, mGearState, mLockState and currentSpeed along with the widgets. Button taps check
 * those same fields, post a message to MyHandler, and the handler publishes a JSON command whose
 * kind is kept in operation so that publishSuccess can update local state.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseCleanerActivity;
import com.jalrotix.twcleaner.bean.ClearMInfo;
import com.jalrotix.twcleaner.bean.HistoryPmBean;
import com.jalrotix.twcleaner.bean.ReceivedClearMData;
import com.jalrotix.twcleaner.chart.CustomLineData;
import com.jalrotix.twcleaner.event.BaseEvent;
import com.jalrotix.twcleaner.presenter.impl.PurifierControlPresenterImpl;
import com.jalrotix.twcleaner.ui.dialog.FullScreenGuideDialog;
import com.jalrotix.twcleaner.ui.view.PurifierControlView;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.EncodeUtil;
import com.jalrotix.twcleaner.util.HexUtil;
import com.jalrotix.twcleaner.util.ParseUtil;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.jalrotix.twcleaner.widget.MyCheckBox;
import com.jalrotix.twcleaner.widget.ToastView;
import com.github.mikephil.charting.charts.MyBarLineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays four roles at once: click listener for the settings popup items, dismiss callback for the
 * full-screen guide dialog, progress listener that moves the speed label above the seekbar, and
 * the PurifierControlView that the presenter calls back with REST results or failures.
 */
public class PurifierControlActivity extends BaseCleanerActivity implements View.OnClickListener,
        FullScreenGuideDialog.FSGuideDialogDismiss, BubbleSeekBar.OnProgressChangedListener,
        PurifierControlView{
    @BindView(R.id.header_img_setting)
    ImageView headerImgSetting;
    @BindView(R.id.header_img_share)
    ImageView headerImgShare;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.img_round_bg)
    ImageView imgRoundBg;

    @BindView(R.id.purifier_seekbar)
    BubbleSeekBar purifierSeekbar;
    @BindView(R.id.purifier_tv_humidity)
    TextView purifierTvHumidity;
    @BindView(R.id.humidity_line)
    View humidityLine;
    @BindView(R.id.humidity_lt)
    LinearLayout humidityLt;
    @BindView(R.id.purifier_chart)
    MyBarLineChart chart;
    @BindView(R.id.purifier_tv_formaldehyde)
    TextView purifierTvFormaldehyde;
    @BindView(R.id.purifier_chart_location)
    TextView purifierChartLocation;
    @BindView(R.id.purifier_chart_relative)
    RelativeLayout purifierChartRelative;
    @BindView(R.id.rl_layout_formaldehyde)
    RelativeLayout rlLayoutFormaldehyde;
    @BindView(R.id.purifier_tv_battery)
    TextView purifierTvBattery;
    @BindView(R.id.battery_lt)
    LinearLayout batteryLt;
    @BindView(R.id.battery_line)
    View batteryLine;
    @BindView(R.id.purifier_device_offline)
    LinearLayout purifierDeviceOffline;
    @BindView(R.id.purifier_name_edit)
    TextView purifierNameEdit;
    @BindView(R.id.rb_switch_power)
    MyCheckBox rbSwitchPower;
    @BindView(R.id.rb_switch_auto)
    MyCheckBox rbSwitchAuto;
    @BindView(R.id.rb_switch_night)
    MyCheckBox rbSwitchNight;
    @BindView(R.id.rb_switch_lock)
    MyCheckBox rbSwitchLock;
    @BindView(R.id.tv_purifier_pm)
    TextView tvPurifierPm;
    @BindView(R.id.tv_purifier_stain)
    TextView tvPurifierStain;
    @BindView(R.id.purifier_tv_temper)
    TextView purifierTvTemper;
    @BindView(R.id.temper_lt)
    LinearLayout temperLt;
    @BindView(R.id.purifier_wind_control)
    RelativeLayout purifierWindControl;
    @BindView(R.id.purifier_control)
    LinearLayout purifierControl;
    @BindView(R.id.seekBarProgressRl)
    RelativeLayout seekBarProgressRl;
    @BindView(R.id.tvSeekBarProgress)
    TextView tvSeekBarProgress;
    @BindView(R.id.purifier_scroll)
    NestedScrollView purifierScroll;
    @BindView(R.id.speed_control_rl)
    RelativeLayout speedControlRl;

    /**
     * Command names. Each publish method stores one of these in operation, and most are also sent
     * as the "order" field of the JSON payload. Every gear change is sent with order OP_SENDSPEED,
     * while operation records OP_AUTO, OP_SLEEP or OP_WIND so that publishSuccess knows which mode
     * was requested.
     */
    public static final String OP_AUTO = "sendAuto";
    public static final String OP_CHILDLOCK = "sendChildrenLock";
    public static final String OP_GETALL = "getAll";
    public static final String OP_RESET = "sendReset";
    public static final String OP_SENDPOWER = "sendPower";
    public static final String OP_SENDSPEED = "sendSpeed";
    public static final String OP_SLEEP = "sendSleep";
    public static final String OP_WIND = "sendWind";

    /**
     * Message codes for MyHandler. A click posts one of these only after its guards pass, and
     * handleMessage turns it into the matching publish call.
     */
    private static final int ACTION_SWITCH = 500;   //设置开关机控制
    private static final int ACTION_GEAR = 501;     //设置风速档
    private static final int ACTION_AUTO = 502;     //设置自动模式
    private static final int ACTION_LOCK = 503;     //设置锁定按键
    private static final int ACTION_SLEEP = 504;     //设置睡眠模式

    /**
     * STATE_OPEN, STATE_CLOSE and STATE_DISCONNECT are compared with byte 2 of the decoded status.
     * STATE_GEAR_AUTO and STATE_GEAR_SLEEP are compared with byte 3, where any other value is read
     * as a speed level. STATE_LOCKED and STATE_UNLOCK are compared with byte 4. STATE_GEAR_SPEED
     * is only stored in mGearState and never matched against the decoded bytes.
     */
    private static final int STATE_OPEN = 1;        //开关打开状态
    private static final int STATE_CLOSE = 0;       //开关关闭状态
    private static final int STATE_GEAR_AUTO = 0x0A; //自动模式
    private static final int STATE_GEAR_SLEEP = 0x0B;     //睡眠模式
    private static final int STATE_GEAR_SPEED = 0xcf;      //风速模式
    private static final int STATE_LOCKED = 1;           //按键已锁定
    private static final int STATE_UNLOCK = 0;           //按键未锁定
    private static final int STATE_DISCONNECT = 2;        //检测器拔出

    /**
     * Activity reference used as the Context inside anonymous listener classes, where this would
     * mean the listener.
     */
    private Activity self = this;
    private static final String TAG = "==PurifierCrolAct==";
    /**
     * MyHandler instance created in initData. All control commands go through it, and onStop drops
     * any still queued.
     */
    private Handler handler;
    private String nickName;
    /**
     * Settings popup, built lazily on the first tap of the header settings icon and reused
     * afterwards.
     */
    private PopupWindow mPopupWindow;
    /**
     * Inflated popup layout whose five items have this activity as their click listener; shared
     * between initSettingWindow and showPopupWindow.
     */
    private View contentView;
    private String device_id;
    private String userId;
    private String userNo;
    private String lang;
    /**
     * Last parsed MQTT message. decodeDeviceData reads its contentData and sensor fields, so it
     * must be assigned before that call.
     */
    private ReceivedClearMData clearMData;
    /**
     * Speed level the screen believes is active. 0 stands for auto, sleep or off. The plus and
     * minus buttons change it before the device confirms, and each status message overwrites it.
     */
    private int currentSpeed;
    /**
     * Last command published, starting as "none", which matches no case. publishSuccess switches
     * on it, so each publish method must set it before calling publish.
     */
    private String operation;
    /**
     * Name accepted in the nickname dialog. It is stored before the rename request so that
     * modifyName can show it when the server replies.
     */
    private String newName;
    private String commonUrl;
    /**
     * Share code from getDvcTicket, encoded into the QR image by showShareImageDialog.
     */
    private String code;
    /**
     * Cache file that receives the share QR image.
     */
    private String qrPath;
    private Animation scaleAnim;
    private String from;
    private String dvcType;
    private String deviceNo;
    private String factoryId;
    private String productId;
    private PurifierControlPresenterImpl pCPresenter;
    /**
     * Set when a wind command was sent twice on leaving sleep mode. The next status message then
     * skips its gear update once and clears the flag.
     */
    private boolean isSendTwo;
    /**
     * X-axis labels, one per chart entry and at the same index. The axis formatter reads it by
     * index.
     */
    public ArrayList<String> xValue;
    /**
     * Guard so that the background pulse is started only once per visible period; onStop clears
     * it.
     */
    private boolean rdAnimStart;
    /**
     * paramCode for a wind level, built as "0" plus the level, so level 3 becomes "03". MyHandler
     * sends it on ACTION_GEAR.
     */
    private String setSpeed;
    /**
     * Guard so that the formaldehyde badge animation is started only once until it is stopped.
     */
    private boolean startAnim;
    private Animation formAnim;
    /**
     * Whether the last message showed the device online. The first sendPm message after an offline
     * state re-enables the four switches.
     */
    private boolean isOnLine;
    /**
     * True after the device reported sleep mode. Cleared by a successful auto command, or when a
     * wind command leaving sleep is sent.
     */
    private boolean isSleep;
    /**
     * Highest fan level and seekbar maximum. It is 3 from initData until getDeviceInfo picks it
     * from the device model.
     */
    private int maxSpeed;
    private int mSwitchState = STATE_CLOSE;    //开关状态，默认关闭
    private int mGearState = STATE_GEAR_AUTO;  //挡位状态，默认自动态
    private int mLockState = STATE_UNLOCK;     //锁定状态
    /**
     * True only while the battery field reports code 101.
     */
    private boolean inCharging;
    private int inDoorColor;

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        // Places the number bubble over the thumb. The integer share width*progress/maxSpeed is
        // reduced by a per-level offset of 27, 24 or 18 pixels, chosen by maxSpeed. Example: width
        // 600, maxSpeed 5, progress 3 gives 600*3/5 = 360, minus 18*3 = 54, so the label moves 306
        // px.
        int seekBarWidth = bubbleSeekBar.getMeasuredWidth();
        // Level 0 covers auto, sleep and power off, so the bubble is hidden instead of showing 0.
        if(progress <= 0){
            seekBarProgressRl.setVisibility(View.GONE);
        }else{
            seekBarProgressRl.setVisibility(View.VISIBLE);
            tvSeekBarProgress.setText(progress+"");
            if(maxSpeed <= 3){
                seekBarProgressRl.setTranslationX(seekBarWidth* progress/maxSpeed - (27 * progress));
            }else if(maxSpeed == 4){
                seekBarProgressRl.setTranslationX(seekBarWidth* progress/maxSpeed - (24 * progress));
            }else{
                seekBarProgressRl.setTranslationX(seekBarWidth* progress/maxSpeed - (18 * progress));
            }
        }
    }

    /**
     * Nothing happens on release. The seekbar is disabled, and levels change only through the plus
     * and minus buttons.
     */
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    /**
     * Created with the no-argument Handler constructor in initData, so it runs on that thread's
     * looper and publishes from there. Each message toggles or sets one device setting from the
     * current local state.
     */
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            if(msg == null){
                return;
            }
            // Without a connected MQTT service the command is dropped, not queued; the user has to
            // tap again.
            if(mMqttClientService == null){
                return;
            }
            switch(msg.what){
                // Sends the opposite of the known power state: "01" when off, "00" otherwise.
                // Because of that, a detector-unplugged state of 2 also sends "00".
                case ACTION_SWITCH:         //开关机操作
                    if(mSwitchState == STATE_CLOSE){
                        publishSwitchTopic("01");
                    }else{
                        publishSwitchTopic("00");
                    }
                    break;
                case ACTION_LOCK:           //锁定按键
                    // Same toggle for the child lock: "01" locks when unlocked, "00" unlocks
                    // otherwise.
                    if(mLockState == STATE_UNLOCK){
                        publishChildLockTopic("01");
                    }else{
                        publishChildLockTopic("00");
                    }
                    break;
                case ACTION_GEAR:           //设置风速档
                    // setSpeed was prepared by adjustWindSpeed just before this message was
                    // posted.
                    publishChangeGearTopic(setSpeed);
                    break;
                case ACTION_AUTO:           //设置自动模式
                    // Auto is a toggle. Leaving auto sends "01", which publishChangeGearTopic
                    // treats as wind level 1; entering auto sends "0A".
                    if(mGearState == STATE_GEAR_AUTO){
                        publishChangeGearTopic("01");
                    }else{
                        publishChangeGearTopic("0A");
                    }
                    break;
                case ACTION_SLEEP:
                    // Leaving sleep returns to auto with "0A"; otherwise "0B" requests sleep.
                    if(mGearState == STATE_GEAR_SLEEP){
                        publishChangeGearTopic("0A");
                    }else{
                        publishChangeGearTopic("0B");
                    }
                    break;
            }
        }
    }

    /**
     * Steps the fan level by adjustNum, either +1 or -1, after checking power and lock. Any other
     * value leaves the level unchanged but still sends the current setSpeed. In sleep mode only
     * level 1 may be sent. Example: the level shows 1 in sleep and plus is tapped, so 2 gives
     * "02", which is undone back to 1 and "01" with a toast. From 0 in sleep, plus gives "01",
     * which is sent.
     */
    public void adjustWindSpeed(int adjustNum) {
        if(mSwitchState == STATE_CLOSE){
            toastUnOpen();
            return;
        }

        if(mLockState == STATE_LOCKED){
            toastLocked();
            return;
        }
        if(adjustNum == -1){
            currentSpeed = currentSpeed - 1;
            // The int 0 concatenated with a String gives text, so level 4 becomes "04", not a sum.
            setSpeed = 0 + String.valueOf(currentSpeed);
        }else if(adjustNum == 1){
            currentSpeed = currentSpeed + 1;
            setSpeed = 0 + String.valueOf(currentSpeed);
        }
        if(mGearState == STATE_GEAR_SLEEP && !"01".equals(setSpeed)){
            currentSpeed = currentSpeed - 1;
            setSpeed = 0 + String.valueOf(currentSpeed);
            toastCloseSleep();
            return;
        }
        // The actual publish happens in MyHandler, which reads setSpeed.
        handler.sendEmptyMessage(ACTION_GEAR);
    }


    private void toGetDeviceInfo(){
        // The loading dialog stays up until getDeviceInfo or requestFailed dismisses it.
        DialogUtil.showLoadingDialog(self,null);
        pCPresenter.getDeviceInfo(commonUrl,lang,device_id);
    }

    @Override
    public void getDeviceInfo(ClearMInfo info){
        DialogUtil.dismissLoadingDialog();
        if(info == null){
            return;
        }
        Log.e(TAG, "======getDeviceInfo======" + info.toString());
        deviceNo = info.getDeviceNo();
        factoryId = info.getFactoryId();
        productId = info.getProductId();

        startMqttService();
        String dvcModel = info.getDvcModel();
        //X5按4档计算
        if(dvcModel != null){
            if(dvcModel.contains("X5")){
                maxSpeed = 4;
            }else if(dvcModel.contains("JY300")){
                maxSpeed = 3;
            }else{
                maxSpeed = 5;
            }
        }
        BubbleConfigBuilder bubbleConfigBuilder = purifierSeekbar.getConfigBuilder();
        bubbleConfigBuilder.max(maxSpeed).build();
        // A null nickname also falls back to the default device name. When a nickname is present,
        // the text shown is that nickname.
        if(!"".equals(info.getNickname())&&info.getNickname()!= null){
            nickName = info.getNickname();
        }else{
            nickName = resource.getString(R.string.CleanerM);
        }
        purifierNameEdit.setText(nickName);
        //获取该设备pm2.5历史值，并初始化折线图
        toGetPmHistory();
    }


    private void toUnlink(){
        // Loading dialog stays until unLink or requestFailed.
        DialogUtil.showLoadingDialog(self,null);
        pCPresenter.unLink(commonUrl,lang,deviceNo,factoryId,productId,userNo);
    }

    @Override
    public void unLink(){
        DialogUtil.dismissLoadingDialog();
        postStickyEvent(new BaseEvent("unlinkDeviceM",true));
        finish();
    }


    private void toModifyName(String newName){
        // The presenter answers through modifyName on success or requestFailed on error.
        DialogUtil.showLoadingDialog(self,null);
        pCPresenter.modifyName(commonUrl,lang,deviceNo,factoryId,productId,newName);
    }

    @Override
    public void modifyName(){
        // Shows the name stored in newName when the dialog was confirmed.
        DialogUtil.dismissLoadingDialog();
        purifierNameEdit.setText(newName);
    }

    private void toGetPmHistory(){
        // Uses the ids from getDeviceInfo, so it is only called after they are set.
        pCPresenter.getPmHistory(commonUrl,lang,deviceNo,factoryId,productId);
    }

    @Override
    public void getHistoryPm(List<HistoryPmBean> list) {
        DialogUtil.dismissLoadingDialog();
        setChartData(list);
    }

    private void toGetDvcTicket(){
        // On success getDvcTicket stores the code and opens the QR dialog.
        DialogUtil.showLoadingDialog(self,null);
        pCPresenter.getDvcTicket(commonUrl,deviceNo,factoryId,productId);
    }

    @Override
    public void getDvcTicket(String code) {
        DialogUtil.dismissLoadingDialog();
        this.code = code;
        showShareImageDialog();
    }

    @Override
    protected void initView() {
        // The layout is set and ButterKnife bound before any bound view is touched below.
        setContentView(R.layout.activity_purifier_control);
        ButterKnife.bind(this);
        headerTitle.setText(getResources().getString(R.string.CleanerM));
        headerImgSetting.setVisibility(View.VISIBLE);

        inDoorColor = Color.parseColor("#0cd6a4");
        purifierChartRelative.setVisibility(View.VISIBLE);
        chart.setVisibility(View.VISIBLE);
        // Chart setup comes from the base class; data arrives later through setChartData.
        initChart(chart,0,0,true,true,true);

        // The seekbar only displays the level; the plus and minus buttons drive it.
        purifierSeekbar.setEnabled(false);
        purifierSeekbar.setOnProgressChangedListener(this);
        // The popup content is prepared now so that showPopupWindow only has to build the window.
        initSettingWindow();

        // Battery, humidity, temperature and formaldehyde rows stay hidden until a status message
        // supplies values.
        batteryLt.setVisibility(View.GONE);
        batteryLine.setVisibility(View.GONE);
        humidityLt.setVisibility(View.GONE);
        humidityLine.setVisibility(View.GONE);
        temperLt.setVisibility(View.GONE);
        rlLayoutFormaldehyde.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Uses purifierSeekbar and imgRoundBg, so the views must already be bound by initView.
        super.initData();
        operation = "none";
        // Default of 3 levels until the device model is known.
        maxSpeed = 3;
        BubbleConfigBuilder bubbleConfigBuilder = purifierSeekbar.getConfigBuilder();
        bubbleConfigBuilder.max(maxSpeed).build();
        // Handler, Gson and presenter are created here before any click or MQTT callback can use
        // them.
        handler = new MyHandler();
        gson = new Gson();
        qrPath = getCacheDir() + File.separator + deviceNo + "qtImage.jpg";
        pCPresenter = new PurifierControlPresenterImpl(this);
        Intent intent = getIntent();
        userId = SpUtils.getString("userIdTw", "");
        userNo = SpUtils.getString("userNoTw", "");
        String token = SpUtils.getString("tokenTw", "");
        lang = App.language;
        // Path prefix carrying the saved token; passed to every presenter request.
        commonUrl = "/appId/A0I000I000I00100/token/" + token;
        device_id = intent.getStringExtra("deviceMIdTw");
        from = intent.getStringExtra("purifierFromTw");
        dvcType = intent.getStringExtra("choseDeviceTypeTw");

        // Looping pulse for the formaldehyde badge. It is started only when a formaldehyde value
        // is shown and cancelled when the device is off, offline or the screen stops.
        formAnim = AnimationUtils.loadAnimation(self,R.anim.formaldehyde_anim);
        formAnim.setRepeatCount(Animation.INFINITE);
        formAnim.setRepeatMode(Animation.REVERSE);

        // Starts the round background pulse before the first status message.
        startRoundAnim();
    }

    /**
     * Builds the PM2.5 line chart from hourly history. A null or empty list leaves the chart as it
     * was. Each record gets one label and exactly one entry at index i, which lets a later record
     * copy the value at index i-1.
     */
    private void setChartData(List<HistoryPmBean> list) {
        if(list == null){
            return;
        }
        if(list.size() == 0){
            return;
        }
        int count = list.size();
        if(xValue == null){
            xValue = new ArrayList<>();
        }else{
            xValue.clear();
        }
        ArrayList<Entry> indoorPollution = new ArrayList<>();
        //x轴只在日期变化时显示日期（去掉年份），其余只显示小时
        String preTimeStr = "$";
        for (int i = 0; i < count; i++) {
            HistoryPmBean historyPmBean = list.get(i);
            String gmtCreate = historyPmBean.getGmtCreate();
            // Only the previous record is compared, so a date that reappears after a different one
            // gets the full label again.
            if(!preTimeStr.equals(gmtCreate)){
                xValue.add(gmtCreate.substring(5) + " " + historyPmBean.getGmtHour()+":00");
                preTimeStr = gmtCreate;
            }else{
                xValue.add(historyPmBean.getGmtHour()+":00");
            }

            //如果某一小时PM2.5值显示为空，以上一小时的pm2.5值替代
            if(historyPmBean.getPmValue() == null){
                // Example: values 12, null, null, 30 become points 12, 12, 12, 30. A null in the
                // first record becomes 0.
                if(i < 1){
                    indoorPollution.add(new Entry(i,0));
                }else{
                    float yValue = indoorPollution.get(i - 1).getY();
                    indoorPollution.add(new Entry(i,yValue));
                }
            }else{
                // A non-numeric value makes Float.valueOf throw NumberFormatException out of this
                // method.
                indoorPollution.add(new Entry(i,Float.valueOf(historyPmBean.getPmValue())));
            }
        }
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis can ask for fractional or out-of-range positions; the cast truncates,
                // so 7.6 reads label 7, and -1 or size or above gets an empty label.
                int index = (int) value;
                if (index < 0 || index >= xValue.size()) {
                    return "";
                } else {
                    return xValue.get(index);
                }
            }
        });
        // On a refresh only the values of the first data set are replaced, so the animation,
        // visible range and scroll position are not applied again.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            dataSet.setValues(indoorPollution);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            CustomLineData set = new CustomLineData(indoorPollution, "室内");

            set.setCircleColor(inDoorColor);
            LineData data = new LineData(set);
            // First draw only: animate both axes for 1500 ms, then attach the data.
            chart.animateXY(1500, 1500);
            chart.setData(data);

            //设置X轴显示跨度6
            chart.setVisibleXRangeMaximum(6);
            chart.setVisibleXRangeMinimum(0);
            //设置View的一些操作，
            chart.setDragDecelerationFrictionCoef(0f);//阻止惯性滑动
            chart.setDragOffsetX(5f);
            chart.setNewBarChartTouchListener(chart);
            // Scrolls to the newest hour. With 24 records the view moves to x = 23, and at most 6
            // units are visible.
            chart.moveViewToX(xValue.size()-1);


        }
    }

    private void startRoundAnim(){
        // decodeDeviceData calls this for every status message, so the flag stops the animation
        // from restarting each time. The animation object is loaded once and reused.
        if(!rdAnimStart){
            if(scaleAnim == null){
                scaleAnim = AnimationUtils.loadAnimation(self, R.anim.scale_anim);
                scaleAnim.setDuration(1200);
                scaleAnim.setRepeatMode(Animation.RESTART);
                scaleAnim.setRepeatCount(Animation.INFINITE);
            }
            imgRoundBg.startAnimation(scaleAnim);
            rdAnimStart = true;
        }
    }

    private void startFormalAnim(){
        // Only the first call after a stop shows and animates the badge; later calls just return.
        if(!startAnim){
            startAnim = true;
            rlLayoutFormaldehyde.setVisibility(View.VISIBLE);
            rlLayoutFormaldehyde.startAnimation(formAnim);
        }
    }

    @Override
    public void publishSuccess() {
        super.publishSuccess();
        switch (operation){
            case OP_SENDPOWER:
                if(mSwitchState == STATE_CLOSE){
                    mSwitchState = STATE_OPEN;
                }else{
                    mSwitchState = STATE_CLOSE;
                }
                break;
            case OP_SENDSPEED:

                break;
            case OP_AUTO:
                // A successful auto command also ends the sleep flag used by
                // publishChangeGearTopic.
                mGearState = STATE_GEAR_AUTO;
                isSleep = false;
                break;
            case OP_SLEEP:
                mGearState = STATE_GEAR_SLEEP;
                break;
            case OP_WIND:
                mGearState = STATE_GEAR_SPEED;
                break;
            case OP_RESET:

                break;
            case OP_CHILDLOCK:
                if(mLockState == STATE_LOCKED){
                    mLockState = STATE_UNLOCK;
                }else{
                    mLockState = STATE_LOCKED;
                }
                break;
        }
    }

    @Override
    public void serviceConnected() {
        connectMqttService();
    }

    @Override
    public void serviceConnectedFailed() {
        startMqttService();
    }

    @Override
    public void mqttConnectedFailed() {
        connectMqttService();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void mqttReceiverData(Intent intent) {
        // Any MQTT message closes the loading dialog, whether or not it belongs to this device.
        DialogUtil.dismissLoadingDialog();
        byte[] byteArrayExtra = intent.getByteArrayExtra("ACTION_MQTT_EXTRA_DATA");
        // The payload bytes are turned into text and parsed as JSON into ReceivedClearMData.
        String receiverData = HexUtil.asciiToString(byteArrayExtra,byteArrayExtra.length);
        clearMData = gson.fromJson(receiverData,ReceivedClearMData.class);
        Log.e(TAG, "====mqttReceiverData=====" + clearMData.toString());
        String receiverTopic = clearMData.getTopic();
        // Only topics containing this deviceNo reach the branches below. A sendReset topic matches
        // neither branch, so it never changes the screen here.
        if(deviceNo != null && receiverTopic.contains(deviceNo)){
            if(receiverTopic.contains("purifier/server/app/sendPm/")){
                //订阅该设备的返回消息，取出contentData,解析挡位、电量，气温、湿度等信息
                if(clearMData.getDeviceNo().equals(deviceNo)){
                    // The controls are restored only on the change from offline to online, not on
                    // every message.
                    if(!isOnLine){
                        purifierDeviceOffline.setVisibility(View.GONE);
                        purifierControl.setVisibility(View.VISIBLE);
                        purifierWindControl.setVisibility(View.VISIBLE);
                        rbSwitchLock.setAlpha(1.0f);
                        rbSwitchAuto.setAlpha(1.0f);
                        rbSwitchPower.setAlpha(1.0f);
                        rbSwitchNight.setAlpha(1.0f);
                        rbSwitchLock.setEnabled(true);
                        rbSwitchAuto.setEnabled(true);
                        rbSwitchPower.setEnabled(true);
                        rbSwitchNight.setEnabled(true);
                    }
                    isOnLine = true;
                    decodeDeviceData();
                }
            }else if(receiverTopic.contains("purifier/server/app/dvcOfflineReply/")){
                // Offline reply: stops the formaldehyde pulse, hides all sensor rows, shows the
                // off-network text at 21 dp, and dims and disables the four switches. mSwitchState
                // is left unchanged.
                if(formAnim != null){
                    formAnim.cancel();
                }
                startAnim = false;
                rlLayoutFormaldehyde.clearAnimation();
                isOnLine = false;
                tvPurifierStain.setVisibility(View.GONE);
                batteryLt.setVisibility(View.GONE);
                batteryLine.setVisibility(View.GONE);
                humidityLt.setVisibility(View.GONE);
                humidityLine.setVisibility(View.GONE);
                temperLt.setVisibility(View.GONE);
                rlLayoutFormaldehyde.setVisibility(View.GONE);
                tvPurifierPm.setText(resource.getString(R.string.DeviceOffNet));
                tvPurifierPm.setTextSize(TypedValue.COMPLEX_UNIT_DIP,21);
                rbSwitchLock.setAlpha(0.7f);
                rbSwitchAuto.setAlpha(0.7f);
                rbSwitchPower.setAlpha(0.7f);
                rbSwitchNight.setAlpha(0.7f);
                rbSwitchLock.setEnabled(false);
                rbSwitchAuto.setEnabled(false);
                rbSwitchPower.setEnabled(false);
                rbSwitchNight.setEnabled(false);
            }
        }else{
            Log.e(TAG, "=====设备型号不匹配，不执行界面刷新=====");
        }
    }

    @SuppressLint("SetTextI18n")
    private void decodeDeviceData() {
        String contentData = clearMData.getContentData();
        if(contentData == null){
            return;
        }
        byte[] decode = HexUtil.hex2StrDecode(contentData);
        //反馈信息是自动返回，拿到后需要进行判断，根据各个位置的值，更新到UI上
        if(decode != null){
            Log.e(TAG, "===解析开关状态=0关==1开==2检测器拔出==" + decode[2]);
            // Power off: the PM text becomes the device-off message. The control panels stay
            // visible so the user can switch the device back on, while every sensor row is hidden.
            if(decode[2] == STATE_CLOSE){
                if(formAnim != null){
                    formAnim.cancel();
                }
                startAnim = false;
                rlLayoutFormaldehyde.clearAnimation();
                tvPurifierPm.setText(resource.getString(R.string.DeviceClose));
                tvPurifierPm.setTextSize(TypedValue.COMPLEX_UNIT_DIP,21);
                mSwitchState = STATE_CLOSE;
                rbSwitchPower.setChecked(false);
                purifierControl.setVisibility(View.VISIBLE);
                purifierWindControl.setVisibility(View.VISIBLE);
                purifierDeviceOffline.setVisibility(View.GONE);
                tvPurifierStain.setVisibility(View.GONE);
                batteryLt.setVisibility(View.GONE);
                batteryLine.setVisibility(View.GONE);
                humidityLt.setVisibility(View.GONE);
                humidityLine.setVisibility(View.GONE);
                temperLt.setVisibility(View.GONE);
                rlLayoutFormaldehyde.setVisibility(View.GONE);
            }else{
                // Detector unplugged: state becomes 2, which neither the close nor the open branch
                // at the end handles, so gear and lock stay as they were. Sensor fields below are
                // still read.
                if(decode[2] == STATE_DISCONNECT){
                    mSwitchState = STATE_DISCONNECT;
                    isOnLine = false;
                    purifierDeviceOffline.setVisibility(View.VISIBLE);
                    purifierControl.setVisibility(View.GONE);
                    purifierWindControl.setVisibility(View.GONE);
                }else{
                    mSwitchState  = STATE_OPEN;
                    rbSwitchPower.setChecked(true);
                    purifierControl.setVisibility(View.VISIBLE);
                    purifierWindControl.setVisibility(View.VISIBLE);
                    purifierDeviceOffline.setVisibility(View.GONE);
                }
                String humidity = clearMData.getHumidity();
                String temper = clearMData.getTemperature();
                Log.e(TAG, "===解析温湿度==" + temper + "==湿度==" + humidity);
                // The rows are hidden only when both fields carry the same empty marker. Example:
                // temperature "" with humidity "0" matches no pair, so the rows show "℃" and "0%".
                if(("".equals(temper) && "".equals(humidity))||(temper == null && humidity == null)
                        ||("0".equals(temper) && "0".equals(humidity)) ||("null".equals(temper)
                        && "null".equals(humidity))){
                    // batteryLine is hidden here too, but the battery block further down sets it
                    // again for this message.
                    batteryLine.setVisibility(View.GONE);
                    humidityLine.setVisibility(View.GONE);
                    temperLt.setVisibility(View.GONE);
                    humidityLt.setVisibility(View.GONE);
                }else{
                    humidityLine.setVisibility(View.VISIBLE);
                    temperLt.setVisibility(View.VISIBLE);
                    humidityLt.setVisibility(View.VISIBLE);
                    purifierTvTemper.setText(temper + "℃");
                    purifierTvHumidity.setText(humidity + "%");
                }

                String formaldehyde = clearMData.getFormal();
                Log.e(TAG, "===解析甲醛==" + formaldehyde);
                // "0000".contains rejects "0", "00", "000" and "0000", but "0.00" passes and shows
                // 0.0. A non-numeric value makes Double.valueOf throw.
                if(!"".equals(formaldehyde) && formaldehyde != null && !"0000".contains(formaldehyde)
                        && !"null".equals(formaldehyde)){
                    rlLayoutFormaldehyde.setVisibility(View.VISIBLE);
                    double formalValue = Double.valueOf(formaldehyde);
                    // Colour bands: up to 0.05 main colour, above that up to 0.1 yellow, above 0.1
                    // red; 0.08 is yellow. A negative value keeps the previous colour.
                    if(formalValue >= 0 && formalValue <= 0.05){
                        purifierTvFormaldehyde.setTextColor(resource.getColor(R.color.main_color));
                    }else if(formalValue > 0.05 && formalValue <= 0.1){
                        purifierTvFormaldehyde.setTextColor(resource.getColor(R.color.yellow));
                    }else if(formalValue > 0.1){
                        purifierTvFormaldehyde.setTextColor(resource.getColor(R.color.red));
                    }
                    purifierTvFormaldehyde.setText(resource.getString(R.string.Formal) + "\n" + formaldehyde + "mg/m³");
                    startFormalAnim();
                }else{
                    rlLayoutFormaldehyde.setVisibility(View.GONE);
                }
                tvPurifierStain.setVisibility(View.VISIBLE);
                String pmData = clearMData.getPm();
                // The large 65 dp size replaces the 21 dp used for the off and offline messages.
                tvPurifierPm.setTextSize(TypedValue.COMPLEX_UNIT_DIP,65);
                Log.e(TAG, "===解析PM2.5==" + pmData);
                // "0", "null" or a missing PM value shows "---" and clears the badge. Other
                // non-numeric text is shown as is, and the badge keeps its last state.
                if(!"0".equals(pmData) && !"null".equals(pmData) && pmData != null){
                    tvPurifierPm.setText(pmData);
                    if(ParseUtil.isNumeric(clearMData.getPm())){
                        int pmInt = Integer.parseInt(clearMData.getPm());
                        // Bands: 0–35 excellent, 36–75 slight, 76–150 moderate, above 150 severe.
                        // 80 shows moderate on pm_bg_75, and the first two bands share pm_bg_35.
                        if(pmInt >= 0 && pmInt <= 35){
                            tvPurifierStain.setText(getResources().getString(R.string.Excellent));
                            tvPurifierStain.setBackgroundResource(R.drawable.pm_bg_35);
                        }else if(pmInt > 35 && pmInt <= 75){
                            tvPurifierStain.setText(getResources().getString(R.string.SlightPollution));
                            tvPurifierStain.setBackgroundResource(R.drawable.pm_bg_35);
                        }else if(pmInt > 75 && pmInt <= 150){
                            tvPurifierStain.setText(getResources().getString(R.string.ModeratePollution));
                            tvPurifierStain.setBackgroundResource(R.drawable.pm_bg_75);
                        }else if(pmInt > 150){
                            tvPurifierStain.setText(getResources().getString(R.string.SeverePollution));
                            tvPurifierStain.setBackgroundResource(R.drawable.pm_bg_150);
                        }
                    }
                }else{
                    tvPurifierPm.setText("---");
                    tvPurifierStain.setText("");
                    tvPurifierStain.setBackgroundResource(0);
                }

                // Restarts the background pulse if onStop had stopped it.
                startRoundAnim();

                // Battery codes: 101 means charging, 102 means full, 0 hides the rows, and any
                // other number shows a percentage, so 57 becomes "57%". Non-numeric text leaves
                // the rows as they were.
                String electricQuantity = clearMData.getElectric();
                Log.e(TAG, "===解析电量==" + electricQuantity);
                if(electricQuantity == null || ("").equals(electricQuantity) || "null".equals(electricQuantity)){
                    batteryLt.setVisibility(View.GONE);
                    batteryLine.setVisibility(View.GONE);
                    inCharging = false;
                }else {
                    if(ParseUtil.isNumeric(electricQuantity)){
                        int battery = Integer.parseInt(electricQuantity);
                        batteryLt.setVisibility(View.VISIBLE);
                        batteryLine.setVisibility(View.VISIBLE);
                        if(battery == 101){
                            purifierTvBattery.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                            purifierTvBattery.setText(resource.getString(R.string.battery_Charging));
                            inCharging = true;
                        }else if(battery == 102){
                            purifierTvBattery.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                            purifierTvBattery.setText(resource.getString(R.string.battery_Charging_full));
                            inCharging = false;
                        }else if(battery == 0){
                            batteryLt.setVisibility(View.GONE);
                            batteryLine.setVisibility(View.GONE);
                            inCharging = false;
                        }else{
                            inCharging = false;
                            purifierTvBattery.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                            purifierTvBattery.setText(battery + "%");
                        }
                    }
                }
            }
        }

        // Runs after the power byte has been read. When the device is off, the speed controls and
        // the three mode switches are reset locally.
        if(mSwitchState == STATE_CLOSE){
            //自动、睡眠、锁定的开关置为未高亮状态，风速档置0
            purifierSeekbar.setProgress(0);
            currentSpeed = 0;
            rbSwitchAuto.setChecked(false);
            rbSwitchNight.setChecked(false);
            rbSwitchLock.setChecked(false);

        }else if(mSwitchState == STATE_OPEN && decode != null) {
            //根据解析的返回值中风速类型，置不同的风速档；
            Log.e(TAG, "====解析风速状态=10自动模式==11睡眠模式==" + decode[3]);
            // After a double send the first status may still describe the old gear, so one gear
            // update is skipped.
            if(!isSendTwo){
                switch ((int)decode[3]){
                    case STATE_GEAR_AUTO:    //自动模式
                        mGearState = STATE_GEAR_AUTO;
                        purifierSeekbar.setProgress(0);
                        currentSpeed = 0;
                        rbSwitchAuto.setChecked(true);
                        rbSwitchNight.setChecked(false);
                        break;
                    case STATE_GEAR_SLEEP:   //睡眠模式，不进行灰度
                        mGearState = STATE_GEAR_SLEEP;
                        rbSwitchAuto.setChecked(false);
                        rbSwitchNight.setChecked(true);
                        purifierSeekbar.setProgress(0);
                        currentSpeed = 0;
                        isSleep = true;
                        break;
                    default:                 //风速模式
                        mGearState = STATE_GEAR_SPEED;
                        rbSwitchAuto.setChecked(false);
                        rbSwitchNight.setChecked(false);
                        // Any other byte is taken as the level, so 3 gives currentSpeed 3,
                        // setSpeed "03" and seekbar 3.
                        currentSpeed = decode[3];
                        setSpeed = "0" + currentSpeed;
                        purifierSeekbar.setProgress((int)decode[3]);
                        break;
                }
            }else{
                isSendTwo = false;
            }

            // Locking dims the power, auto and sleep switches but not the lock switch, so it can
            // still be tapped to unlock. Values other than 0 or 1 change nothing.
            switch ((int) decode[4]){
                case STATE_UNLOCK:  //锁定遥控器按键    0:未锁定
                    mLockState =STATE_UNLOCK;
                    rbSwitchLock.setChecked(false);
                    rbSwitchAuto.setAlpha(1.0f);
                    rbSwitchPower.setAlpha(1.0f);
                    rbSwitchNight.setAlpha(1.0f);
                    break;
                case STATE_LOCKED:  // 1:锁定
                    mLockState = STATE_LOCKED;
                    rbSwitchLock.setChecked(true);
                    rbSwitchAuto.setAlpha(0.7f);
                    rbSwitchPower.setAlpha(0.7f);
                    rbSwitchNight.setAlpha(0.7f);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        mPopupWindow.dismiss();
        switch (view.getId()){
            case R.id.timing_setting:
                Intent intent = new Intent(self,TimingListActivity.class);
                intent.putExtra("deviceNo",deviceNo);
                startActivity(intent);
                break;
            case R.id.share_device:
                toGetDvcTicket();
                break;
            case R.id.reset_clear:
                if(mSwitchState == STATE_CLOSE){
                    toastUnOpen();
                    return;
                }
                if(mLockState == STATE_LOCKED){
                    toastLocked();
                    return;
                }
                showResetCleanDialog();
                break;
            case R.id.reset_net:
                showResetWifiDialog();
                break;
            case R.id.device_unlink:
                ShowUnlinkDialog();
                break;
        }
    }


    public void showResetCleanDialog(){
        // After confirmation, a reset command with paramCode "01" is published.
        DialogUtil.shoNormalDialog(self, "cleanerReset", getResources().getString(R.string.check_reset_clean), null, null, Gravity.CENTER, new DialogUtil.NormalDialogOkClickCall() {
            @Override
            public void okClick(String name) {
                DialogUtil.dismissesNormalDialog();
                publishResetTopic();
            }
        });
    }

    public void showResetWifiDialog(){
        // After confirmation, the add-device flow opens with mFlag false, the current nickname and
        // the device type, so Wi-Fi can be set up again.
        DialogUtil.shoNormalDialog(self, "cleanerReset", getResources().getString(R.string.check_reset_wifi), null, null, Gravity.CENTER, new DialogUtil.NormalDialogOkClickCall() {
            @Override
            public void okClick(String name) {
                DialogUtil.dismissesNormalDialog();
                Intent intent = new Intent();
                intent.setClass(self,AddPurifierActivity.class);
                intent.putExtra("mFlag",false);
                intent.putExtra("name",nickName);
                intent.putExtra("choseDeviceTypeTw",dvcType);
                startActivity(intent);
            }
        });
    }


    /**
     * Each control has its own guards. Power checks only the lock. Auto and sleep check power,
     * then lock. Lock checks power, then sleep mode. Plus and minus check the level bounds, and
     * adjustWindSpeed then checks power and lock. In auto at level 0, minus is refused because 0 ≤
     * 1, and plus sends "01", switching to wind level 1.
     */
    @OnClick({R.id.header_backImg, R.id.header_img_setting, R.id.header_img_share, R.id.purifier_name_edit,
            R.id.rb_switch_auto, R.id.rb_switch_lock, R.id.rb_switch_night,
            R.id.rb_switch_power, R.id.wind_add_img, R.id.wind_reduce_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_backImg:
                finish();
                break;
            case R.id.header_img_setting:
                showPopupWindow();
                break;
            case R.id.purifier_name_edit:
                showNicknameDialog();
                break;
            case R.id.rb_switch_power:
                // A detector-unplugged state of 2 is not STATE_CLOSE, so the guards that test for
                // closed let it through.
                if(mLockState == STATE_LOCKED){
                    toastLocked();
                    return;
                }
                handler.sendEmptyMessage(ACTION_SWITCH);
                break;
            case R.id.rb_switch_auto:
                if(mSwitchState == STATE_CLOSE){
                    toastUnOpen();
                    return;
                }
                if(mLockState == STATE_LOCKED){
                    toastLocked();
                    return;
                }
                handler.sendEmptyMessage(ACTION_AUTO);
                break;
            case R.id.rb_switch_night:
                if(mSwitchState == STATE_CLOSE){
                    toastUnOpen();
                    return;
                }
                if(mLockState == STATE_LOCKED){
                    toastLocked();
                    return;
                }
                handler.sendEmptyMessage(ACTION_SLEEP);
                break;
            case R.id.rb_switch_lock:
                if(mSwitchState == STATE_CLOSE){
                    toastUnOpen();
                    return;
                }
                if(mGearState == STATE_GEAR_SLEEP){
                    toastCloseSleep();
                    return;
                }
                handler.sendEmptyMessage(ACTION_LOCK);
                break;
            case R.id.wind_add_img:
                if(currentSpeed >= maxSpeed){
                    ToastUtils.show(self,R.string.currentIsMaxSpeed);
                    return;
                }
                adjustWindSpeed(1);
                break;
            case R.id.wind_reduce_img:
                if(currentSpeed <= 1){
                    ToastUtils.show(self,R.string.currentIsMinSpeed);
                    return;
                }
                adjustWindSpeed(-1);
                break;
        }
    }


    /**
     * Inflates the popup layout at most once and sets this activity as the listener for its five
     * items; onClick dispatches on their ids.
     */
    public void initSettingWindow(){
        if (contentView == null) {
            contentView = LayoutInflater.from(self).inflate(R.layout.popup_share, null);
        }
        TextView resetNetTv, shareDeviceTv, deviceUnlinkTv, timingSettingTv, resetClearTv;
        resetClearTv = contentView.findViewById(R.id.reset_clear);
        timingSettingTv = contentView.findViewById(R.id.timing_setting);
        shareDeviceTv = contentView.findViewById(R.id.share_device);
        resetNetTv = contentView.findViewById(R.id.reset_net);
        deviceUnlinkTv = contentView.findViewById(R.id.device_unlink);
        resetClearTv.setOnClickListener(this);
        timingSettingTv.setOnClickListener(this);
        shareDeviceTv.setOnClickListener(this);
        resetNetTv.setOnClickListener(this);
        deviceUnlinkTv.setOnClickListener(this);
    }


    private void showPopupWindow() {
        // Built once. Focusable and outside-touchable with a background drawable, so a tap outside
        // the popup dismisses it.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(contentView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.update();
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            mPopupWindow.setBackgroundDrawable(dw);
        }
        // Dims the activity window to 0.3 alpha while the popup shows; the dismiss listener, set
        // again on each show, restores 1.0.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.3f;
        getWindow().setAttributes(attributes);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
            }
        });
        // Anchored under the settings icon, shifted 160 px to the left.
        mPopupWindow.showAsDropDown(headerImgSetting, -160, 0);
    }


    /**
     * 自定义图片弹框
     *
     */
    public void showShareImageDialog() {
        // Writes a 520×520 QR image of the share code to qrPath and shows it, or a failure toast
        // if creation fails.
        if(EncodeUtil.createQRImage(code,520,520,null,qrPath)){
            DialogUtil.showBarcodeDialog(self,qrPath);
        }else{
            ToastView.ShowText(getApplicationContext(),getResources().getString(R.string.CreateQrcodeFailure));
        }
    }

    public void showNicknameDialog(){
        // The dialog opens with the current name. Confirmed text goes into newName before the
        // request so that modifyName can display it.
        DialogUtil.showEditDialog(self, "cleanerMChange", getResources().getString(R.string.ModifyNickname), null, null,purifierNameEdit.getText().toString().trim(), 16, new DialogUtil.EditDialogOkClick() {
            @Override
            public void editOkClick(String dialogId, String txt) {
                Log.e(TAG, "======修改设备名称=====" + (txt==null));
                if(!"".equals(newName) && txt != null && txt.length() >= 1){
                    newName = txt;
                    toModifyName(newName);
                }else{
                    ToastView.ShowText(self,getResources().getString(R.string.InputNickname));
                }
            }
        });
    }


    public void ShowUnlinkDialog(){
        // Asks for confirmation before the unbind request is sent.
        DialogUtil.shoNormalDialog(self, "cleanerUnlink", getResources().getString(R.string.NoticeUnlink), null, null, Gravity.CENTER, new DialogUtil.NormalDialogOkClickCall() {
            @Override
            public void okClick(String name) {
                DialogUtil.dismissesNormalDialog();
                toUnlink();
            }
        });
    }

    /**
     * operation is set before publishing so that publishSuccess flips the power state. The topic
     * ends in userNo, and the message goes out at QoS 2 without the retain flag. A JSONException
     * can only come from building the payload and is only printed.
     */
    private void publishSwitchTopic(String paraCode) {
        operation = OP_SENDPOWER;
        String topic = "purifier/app/switch/" + userNo;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("language", lang);
            jsonObject.put("openId", factoryId);
            jsonObject.put("order", OP_SENDPOWER);
            jsonObject.put("paramCode", paraCode);
            jsonObject.put("productId", productId);
            Log.e(TAG, "==publishSwitchTopic==" + jsonObject.toString());
            mMqttClientService.publish(topic, jsonObject.toString().getBytes(), 2, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The paramCode decides the recorded operation: "0A" is auto, "0B" is sleep, and anything
     * else, including "01" from the auto toggle, is wind. The order field is OP_SENDSPEED in every
     * case.
     */
    private void publishChangeGearTopic(String paraCode) {
        if("0A".equals(paraCode)){
            operation = OP_AUTO;
        }else if("0B".equals(paraCode)){
            operation = OP_SLEEP;
        }else {
            operation = OP_WIND;
        }
        String topic = "purifier/app/changeSpeed/" + userId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("language", lang);
            jsonObject.put("openId", factoryId);
            jsonObject.put("order", OP_SENDSPEED);
            jsonObject.put("paramCode", paraCode);
            jsonObject.put("productId", productId);
            Log.e(TAG, "===publishChangeGearTopic===" + jsonObject.toString());
            mMqttClientService.publish(topic, jsonObject.toString().getBytes(), 2, false);
            // Leaving sleep for a wind level publishes the same message twice, clears isSleep and
            // sets isSendTwo so that the next status skips one gear update.
            if(OP_WIND.equals(operation) && isSleep == true){
                isSleep = false;
                isSendTwo = true;
                mMqttClientService.publish(topic, jsonObject.toString().getBytes(), 2, false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void publishChildLockTopic(String paraCode) {
        // Same payload shape as the power command, with order OP_CHILDLOCK and a topic ending in
        // userId.
        operation = OP_CHILDLOCK;
        String topic = "purifier/app/switch/" + userId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("language", lang);
            jsonObject.put("openId", factoryId);
            jsonObject.put("order", OP_CHILDLOCK);
            jsonObject.put("paramCode", paraCode);
            jsonObject.put("productId", productId);
            Log.e(TAG, "===publishChildLockTopic===" + jsonObject.toString());
            mMqttClientService.publish(topic, jsonObject.toString().getBytes(), 2, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void publishResetTopic() {
        // Filter reset request: the paramCode is always "01".
        operation = OP_RESET;
        String topic = "purifier/app/resetClean/" + userId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("language", lang);
            jsonObject.put("openId", factoryId);
            jsonObject.put("order", OP_RESET);
            jsonObject.put("paramCode", "01");
            jsonObject.put("productId", productId);
            Log.e(TAG, "===publishResetTopic===" + jsonObject.toString());
            mMqttClientService.publish(topic, jsonObject.toString().getBytes(), 2, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 向服务器请求一次pm2.5信息
     */
    private void publishAllTopic() {
        // Asks the server for the full device state. Unlike the other commands, paramCode is the
        // number 0 rather than a string. The reply arrives on the sendPm subscription.
        operation = OP_GETALL;
        String topic = "purifier/app/allDeviceInfo/" + userId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNo", deviceNo);
            jsonObject.put("language", lang);
            jsonObject.put("openId", factoryId);
            jsonObject.put("order", OP_GETALL);
            jsonObject.put("paramCode", 0);
            jsonObject.put("productId", productId);
            Log.e(TAG, "==publishAllTopic===" + jsonObject.toString());
            mMqttClientService.publish(topic, jsonObject.toString().getBytes(), 2, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mqttConnect() {
        super.mqttConnect();
        if (mMqttClientService != null) {
            //订阅该设备：订阅设备上传+设备信息上传
            String[] topics = new String[3];
            topics[0] = "purifier/server/app/sendPm/" + deviceNo;
            topics[1] = "purifier/server/app/sendReset/" + userNo;
            topics[2] = "purifier/server/app/dvcOfflineReply/" + deviceNo;
            int[] qos = new int[3];
            for (int i = 0; i < qos.length; i++) {
                qos[i] = 2;
            }
            mMqttClientService.subscribe(topics, qos);
        }
    }

    @Override
    public void mqttSubscribeSuccess() {
        super.mqttSubscribeSuccess();
        if (mMqttClientService != null) {
            publishAllTopic();
        }
    }

    @Override
    public void mqttSubscribeFailed() {
        if (mMqttClientService != null) {
            //订阅该设备：订阅设备上传+设备信息上传
            String[] topics = new String[3];
            topics[0] = "purifier/server/app/sendPm/" + deviceNo;
            topics[1] = "purifier/server/app/sendReset/" + userNo;
            topics[2] = "purifier/server/app/dvcOfflineReply/" + deviceNo;
            int[] qos = new int[3];
            for (int i = 0; i < qos.length; i++) {
                qos[i] = 2;
            }
            mMqttClientService.subscribe(topics, qos);
        }
    }

    @Override
    public void publishFailed() {
        super.publishFailed();
        Log.e(TAG, "======发布控制命令失败=====");
        if(mMqttClientService != null){
            mMqttClientService.connect();
        }
    }

    @Override
    public void dialogDismiss() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerEventBus(this);
        toGetDeviceInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        formAnim.cancel();
        scaleAnim.cancel();
        rdAnimStart = false;
        startAnim = false;
        rlLayoutFormaldehyde.clearAnimation();
        handler.removeCallbacksAndMessages(null);
        if (mMqttClientService != null && mMqttClientService.isConnected()) {
            mMqttClientService.unsubscribe("purifier/server/app/sendPm/" + deviceNo);
            mMqttClientService.unsubscribe("purifier/server/app/sendReset/" + userNo);
            mMqttClientService.stopSelf();
        }
        unregisterEventBus(this);
        App.getApp().removeActivity(self);
    }

    @Override
    public void finish() {
        if("add".equals(from)){
            postStickyEvent(new BaseEvent("unlinkDeviceM",true));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {

    }

    public void toastLocked(){
        ToastUtils.show(self,R.string.PleaseCloseChildLock);
    }

    public void toastUnOpen(){
        ToastUtils.show(self,getResources().getString(R.string.PleaseOpenCleanM));
    }
    public void toastCloseSleep(){
        ToastUtils.show(self,getResources().getString(R.string.PleaseCloseSleep));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void requestFailed(String message) {
        DialogUtil.dismissLoadingDialog();
        if("-1".equals(message)){
            ToastUtils.show(self,R.string.network_failed);
        }else{
            ToastView.ShowText(self,message);
        }
    }
}
