/*
 * Common base for the app's activities: onCreate sets resources, styles the status bar, registers
 * the activity with App, then calls the subclass hooks initView and initData before taking the
 * default EventBus. Beyond that lifecycle it offers helpers that subclasses call as needed: a
 * broadcast filter of MQTT action strings, a prompt leading to location settings, a preconfigured
 * MPAndroidChart line chart, runtime permission requests, a reusable full-screen guide dialog,
 * guarded EventBus registration and toasts. Every startActivity(Intent) made through an activity
 * of this type plays the activity_in and activity_out animations.
 */
package com.jalrotix.twcleaner.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.ui.dialog.FullScreenGuideDialog;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.FontUtils;
import com.jalrotix.twcleaner.util.LightStatusBarUtil;
import com.jalrotix.twcleaner.util.RomUtil;
import com.jalrotix.twcleaner.widget.ToastView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import org.greenrobot.eventbus.EventBus;

/**
 * activity 基类
 */

public abstract class BaseActivity extends AppCompatActivity {

    //资源
    public Resources resource;

    //跨界面处理的类
    private EventBus eventBus;

    /**
     * Alias for this, usable inside anonymous classes where this names the inner object; as a
     * field initializer it is set before onCreate runs.
     */
    public Activity self = this;

    //全屏引导弹窗
    public FullScreenGuideDialog fsDialog;

    /**
     * Order matters: resource must be set before the subclass hooks, since initChart reads it; the
     * status bar is styled before initView so the window flags exist before any content is built;
     * eventBus is assigned only after initView and initData return, so postStickyEvent must not be
     * called from those two hooks.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resource = getResources();
        steepStatusBar();
        App.getApp().addActivity(this);
        initView();
        initData();
        eventBus = EventBus.getDefault();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected abstract void initView();

    protected abstract void initData();


    /**
     * postSticky delivers the event to the subscribers registered at this moment, then
     * removeStickyEvent drops the cached copy, so a subscriber that registers later does not get
     * it replayed.
     */
    public void postStickyEvent(Object object) {
        //事件发送完了，就必须移除掉
        eventBus.postSticky(object);
        eventBus.removeStickyEvent(object);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the exact level TRIM_MEMORY_MODERATE calls App.getApp().exit(); every other level,
        // higher or lower, goes only to super.
        if (level == TRIM_MEMORY_MODERATE) {
            App.getApp().exit();
        }
    }

    /**
     * 创建广播意图过滤器
     *
     * @return
     */
    public IntentFilter makeIntentFilter() {

        // A new filter is built on each call; its action strings must match the literals that
        // BaseCleanerActivity's receiver compares against, e.g. a broadcast of
        // ACTION_MQTT_PUBLISH_SUCCESS reaches publishSuccess only because that action is listed
        // here.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("ACTION_MQTT_CONNECT_SUCCESS");
        intentFilter.addAction("ACTION_MQTT_CONNECT_FAILURE");
        intentFilter.addAction("ACTION_MQTT_CONNECTION_LOST");
        intentFilter.addAction("ACTION_MQTT_SUBSCRIBE_SUCCESS");
        intentFilter.addAction("ACTION_MQTT_SUBSCRIBE_FAILURE");
        intentFilter.addAction("ACTION_MQTT_UNSUBSCRIBE_SUCCESS");
        intentFilter.addAction("ACTION_MQTT_UNSUBSCRIBE_FAILURE");
        intentFilter.addAction("ACTION_MQTT_PUBLISH_SUCCESS");
        intentFilter.addAction("ACTION_MQTT_PUBLISH_FAILURE");
        intentFilter.addAction("ACTION_MQTT_DISCONNECT_SUCCESS");
        intentFilter.addAction("ACTION_MQTT_DISCONNECT_FAILURE");

        //接收数据
        intentFilter.addAction("ACTION_MQTT_DATA_RECEIVED");
        intentFilter.addAction("ACTION_MQTT_EXTRA_DATA");

        return intentFilter;

    }



    /**
     * 提示需要打开定位
     */
    public void ShowLBSDialog() {
        // The two leading full-width spaces indent the first line of the notice. Tapping OK
        // dismisses the dialog and opens the system location settings through this class's
        // startActivity override, so the transition animation plays there too.
        DialogUtil.shoNormalDialog(this, "updateVersion",
                "　　" + getResources().getString(R.string.NoticeLbs),
                null, null, Gravity.START, new DialogUtil.NormalDialogOkClickCall() {
                    @Override
                    public void okClick(String notice) {
                        DialogUtil.dismissesNormalDialog();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
    }


    /**
     * 创建统一的图形界面
     *
     * @param chart
     */
    public void initChart(LineChart chart, int gridColor, int numColor, boolean isXEnable, boolean isYEnable, boolean isScale) {

        // Zero counts as "not given" for both colors, so passing 0 (which is also
        // Color.TRANSPARENT) yields the defaults: grid lines in white at alpha 0x50 and fully
        // opaque white text.
        if (gridColor == 0) {
            gridColor = Color.parseColor("#50ffffff");
        }
        if (numColor == 0) {
            numColor = Color.parseColor("#ffffff");
        }
        //配置
        //背景
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        //关闭图形界面的边框
        chart.setDrawBorders(false);
        //关闭右侧Y轴
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setEnabled(isXEnable);

        //设置内边距
        if (isScale) {
            // Offsets are left, top, right, bottom in pixels. The scale layout keeps narrow
            // margins because its Y labels sit inside the chart; the other layout leaves 70 on
            // each side for labels drawn outside, matching the Y axis position branch below.
            chart.setViewPortOffsets(10, 10, 10, 40);
        } else {
            chart.setViewPortOffsets(70, 30, 70, 4);
        }
        //触摸、拖动和缩放
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleEnabled(true);
        // Scaling is on for both axes but pinch zoom is off, so a two-finger gesture zooms X and Y
        // independently.
        chart.setPinchZoom(false);
        //拖动减速摩擦系数
        chart.setDragDecelerationFrictionCoef(0.5f);
        // Shown when the chart has no data, in bold and in the same color as the axis labels.
        chart.setNoDataText(resource.getString(R.string.pmDataIsNull));
        chart.setNoDataTextColor(numColor);
        chart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);
        //设置x轴
        XAxis xAxis = chart.getXAxis();
        //设置是否绘制X轴上的坐标值
        xAxis.setEnabled(isXEnable);
        //获取此轴的标签是否绘制
        xAxis.setDrawLabels(true);
        //设置X坐标显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //画X轴上每个坐标点对应的网格线,自定义格式
        xAxis.enableGridDashedLine(10f, 10f, 0.2f);
        //文字是否居中
        xAxis.setCenterAxisLabels(false);
        //设置x轴是否绘制网格线
        xAxis.setDrawGridLines(true);
        //是否绘制此轴的轴线(即轴本身)
        xAxis.setDrawAxisLine(false);
        //文字颜色
        xAxis.setTextColor(numColor);
        //文字大小与偏移
        xAxis.setTextSize(10f);
        xAxis.setYOffset(-0.5f);
        xAxis.setXOffset(-10f);
        xAxis.setGridColor(gridColor);
        //区间最小值
        xAxis.setGranularity(1f);
        // Keeps the first and last X labels inside the chart bounds instead of cutting them at the
        // edges; the granularity of 1 above stops X labels appearing at fractional steps when
        // zoomed in.
        xAxis.setAvoidFirstLastClipping(true);

        //配置左侧垂直轴Y
        YAxis yAxis = chart.getAxisLeft();
        //格式化
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            // Labels are whole numbers truncated toward zero and negatives are blank: 3.7 shows as
            // "3", 0.5 as "0", and -2 as an empty string.
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < 0) {
                    return "";
                }
                return "" + (int) value;
            }
        });
        //启用标签之间的最小间隔
        yAxis.setGranularityEnabled(true);
        //设置是否绘制Y轴上的坐标值
        yAxis.setEnabled(isYEnable);
        //获取此轴的标签是否绘制 都是同一个方法
        yAxis.setDrawLabels(true);
        //区间最小值
        yAxis.setAxisMinimum(0.5f);
        //位置
        if (isScale) {
            // Inside labels need only a 5 px offset from the edge; outside labels are pushed 30 px
            // out into the 70 px side margin reserved by setViewPortOffsets above.
            yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            yAxis.setXOffset(5f);
        } else {
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setXOffset(30f);
        }
        yAxis.enableGridDashedLine(10f, 5f, 0.2f);
        yAxis.setCenterAxisLabels(true);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawAxisLine(false);
        //字的颜色
        yAxis.setTextColor(numColor);
        yAxis.setTextSize(12f);
        yAxis.setYOffset(-8f);
        yAxis.setGridColor(gridColor);
        // With the legend off, a chart holding several data sets shows no key for them.
        chart.getLegend().setEnabled(false);
    }

    //状态栏透明
    @TargetApi(19)
    protected void setTranslucentStatus() {
        // From Lollipop the translucent flag is cleared and replaced by layout flags that let
        // content extend under the status bar, plus FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, without
        // which setStatusBarColor has no effect; the bar is then painted with theme_color. On
        // KitKat, which has no status bar color API, only the translucent flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.theme_color));
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void steepStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus();
        }

        // ROM types 1 to 3 pass true to setLightStatusBar and type 4 passes false; any other value
        // leaves the status bar as the system set it.
        switch (RomUtil.getLightStatausBarAvailableRomType()) {

            case 1:
                LightStatusBarUtil.setLightStatusBar(self, true);
                break;
            case 2:
                LightStatusBarUtil.setLightStatusBar(self, true);
                break;
            case 3:
                LightStatusBarUtil.setLightStatusBar(self, true);
                break;
            case 4:
                LightStatusBarUtil.setLightStatusBar(self, false);
                break;
            default:
                break;
        }

    }

    /**
     * 申请权限
     */
    public void requestPermission(String[] permissions, int requestCode) {
        if (permissions == null) {
            return;
        }
        if (permissions.length < 1) {
            return;
        }
        // Null or empty input requests nothing. The loop only looks for the first denied
        // permission; once found, the whole array is requested at once, granted entries included,
        // and the loop stops, so at most one request is made. Example: {CAMERA granted,
        // ACCESS_FINE_LOCATION denied} stops at index 1 and asks for both. When all are granted,
        // onRequestPermissionsResult is never called.
        for (int index = 0; index < permissions.length; index++) {

            if (ContextCompat.checkSelfPermission(self,
                    permissions[index]) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                break;
            }
        }
    }


    /**
     * One dialog instance is created lazily and reused; each call replaces its images and dismiss
     * callback before showing it under flag as the fragment tag, through the framework
     * getFragmentManager() rather than the support one.
     */
    public void showGuideDialog(int[] imgRes, String flag, FullScreenGuideDialog.FSGuideDialogDismiss call) {

        if (fsDialog == null) {
            fsDialog = new FullScreenGuideDialog();
        }
        fsDialog.setImgRes(imgRes);
        fsDialog.setDialogDismiss(call);
        fsDialog.show(getFragmentManager(), flag);
    }

    protected void setBoldTypeFace(TextView... textViews) {

        FontUtils.setBoldTypeface(textViews);
    }

    protected void setLightTypeface(TextView... textViews) {

        FontUtils.setLightTypeface(textViews);
    }


    /**
     * 注册EventBus
     */
    protected void registerEventBus(Object obj) {
        // EventBus throws when an object registers twice, so registration is checked first;
        // unregistering is guarded the same way, so both may be called repeatedly.
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    /**
     * 注销EventBus
     */
    protected void unregisterEventBus(Object obj) {
        if (EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().unregister(obj);
        }
    }

    /**
     * 显示提示的方法
     *
     * @param msg
     */
    public void showErrorToast(String msg) {
        ToastView.ShowText(this, msg);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition must follow super.startActivity directly to apply to this
        // transition.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
