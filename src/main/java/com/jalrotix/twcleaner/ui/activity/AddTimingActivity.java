/*
 * Edits one timed on/off schedule and returns it to the caller as a TimingDetail. initData reads
 * the "timingTag" extra. "add" turns on both pickers at the current time, while "change" loads an
 * existing TimingDetail and turns on only the times that have the form HH:MM. Picker callbacks
 * keep openHour, openMin, closeHour and closeMin current, and the switches show or hide each
 * picker row. On submit, the day checkboxes become a comma-separated repeat string, and a schedule
 * is returned only if the open time or the close time is on, using ADD_RESULT_CODE or
 * CHANGE_RESULT_CODE.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.bean.TimingDetail;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.DateUtils;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.jalrotix.twcleaner.widget.DatePickerView;
import com.suke.widget.SwitchButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddTimingActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener,
        CompoundButton.OnCheckedChangeListener, DatePickerView.onSelectListener {
    @BindView(R.id.ck_sunday)
    CheckBox ckSunday;
    @BindView(R.id.ck_monday)
    CheckBox ckMonday;
    @BindView(R.id.ck_tuesday)
    CheckBox ckTuesday;
    @BindView(R.id.ck_wednesday)
    CheckBox ckWednesday;
    @BindView(R.id.ck_thursday)
    CheckBox ckThursday;
    @BindView(R.id.ck_friday)
    CheckBox ckFriday;
    @BindView(R.id.ck_saturday)
    CheckBox ckSaturday;
    @BindView(R.id.add_timing_switch_open)
    SwitchButton addTimingSwitchOpen;
    @BindView(R.id.data_pick_hour_open)
    DatePickerView dataPickHourOpen;
    @BindView(R.id.data_pick_min_open)
    DatePickerView dataPickMinOpen;
    @BindView(R.id.data_pick_hour_close)
    DatePickerView dataPickHourClose;
    @BindView(R.id.data_pick_min_close)
    DatePickerView dataPickMinClose;
    @BindView(R.id.add_timing_switch_close)
    SwitchButton addTimingSwitchClose;
    @BindView(R.id.add_timing_switch_repeat)
    CheckBox addTimingSwitchRepeat;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.repeat_liner)
    LinearLayout repeatLiner;
    @BindView(R.id.open_picker_rl)
    RelativeLayout openPickerRl;
    @BindView(R.id.close_picker_rl)
    RelativeLayout closePickerRl;
    /**
     * True for a new schedule; it chooses the result code and whether the result gets id -1 with
     * the current time or the loaded id and creation time.
     */
    boolean isAdd;
    private String fromTag;
    /**
     * Passed to setResult as the result code itself, in place of RESULT_OK, so an added schedule
     * can be told apart from an edited one.
     */
    public static final int ADD_RESULT_CODE = 1008;
    public static final int CHANGE_RESULT_CODE = 1009;
    private TimingDetail timingDetail;
    /**
     * Days as digits from 1 (Sunday) to 7 (Saturday) joined by commas, for example "2,4,6", or
     * "-1" when no day applies.
     */
    private String repeat;
    /**
     * The four time fields hold the pickers' strings as given and are joined as hour:minute on
     * submit.
     */
    private String openHour;
    private String closeHour;
    private String openMin;
    private String closeMin;
    /**
     * These two flags decide whether the close and open picker rows start visible; initData sets
     * them before calling setCloseTiming and setOpenTiming.
     */
    boolean isFirstSwitchC;
    boolean isFirstSwitchO;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_timing);
        ButterKnife.bind(this);
        headerTitle.setText(resource.getString(R.string.addTimingTit));
        addTimingSwitchOpen.setOnCheckedChangeListener(this);
        addTimingSwitchClose.setOnCheckedChangeListener(this);
        // The repeat checkbox uses the CompoundButton callback, which shows or hides the weekday
        // row.
        addTimingSwitchRepeat.setOnCheckedChangeListener(this);
        dataPickHourOpen.setType(DatePickerView.TYPE_HOUR);
        dataPickMinOpen.setType(DatePickerView.TYPE_MINUTE);
        dataPickHourClose.setType(DatePickerView.TYPE_HOUR);
        dataPickMinClose.setType(DatePickerView.TYPE_MINUTE);

        dataPickHourOpen.setOnSelectListener(this);
        dataPickHourClose.setOnSelectListener(this);
        dataPickMinOpen.setOnSelectListener(this);
        dataPickMinClose.setOnSelectListener(this);
    }

    @Override
    protected void initData() {
        // Repeat starts checked in both modes, so submit keeps the chosen days unless the user
        // unchecks it.
        addTimingSwitchRepeat.setChecked(true);
        Intent intent = getIntent();
        fromTag = intent.getStringExtra("timingTag");
        if ("add".equals(fromTag)) {
            isAdd = true;
            addTimingSwitchOpen.setChecked(true);
            addTimingSwitchClose.setChecked(true);
            isFirstSwitchC = true;
            isFirstSwitchO = true;
            //初始化时间
            String[] ssStr = DateUtils.getCurrentTime().split("-");
            openHour = ssStr[0];
            openMin = ssStr[1];
            closeHour = ssStr[0];
            closeMin = ssStr[1];
        } else if ("change".equals(fromTag)) {
            isAdd = false;
            headerTitle.setText(resource.getString(R.string.change_timing_set));
            timingDetail = intent.getParcelableExtra("timingDetail");
            Log.e("====addTimingAct======", "======修改定时设置====" + timingDetail.toString());
            //判断是否显示开机选择栏
            String openTime = timingDetail.getOpenTime();
            // A stored "-1", or anything that is not two digits, a colon and two digits, leaves
            // that switch off and parks its picker at 01:00.
            if (isTime(openTime) && !"-1".equals(openTime)) {
                addTimingSwitchOpen.setChecked(true);
                String[] ssStr = openTime.split(":");
                openHour = ssStr[0];
                openMin = ssStr[1];
                isFirstSwitchO = true;
            } else {
                openHour = "01";
                openMin = "00";
            }
            //判断是否显示关机选择栏
            String closeTime = timingDetail.getCloseTime();
            if (isTime(closeTime) && !"-1".equals(closeTime)) {
                addTimingSwitchClose.setChecked(true);
                String[] ssStr = closeTime.split(":");
                closeHour = ssStr[0];
                closeMin = ssStr[1];
                isFirstSwitchC = true;
            } else {
                closeHour = "01";
                closeMin = "00";
            }
            // repeat keeps the stored day string so setRepeatLiner can tick the matching boxes.
            repeat = timingDetail.getTimeDate();

        }
        // The pickers are set even for rows that stay hidden, so turning a switch on later shows
        // these values.
        dataPickHourOpen.setSelected(openHour);
        dataPickMinOpen.setSelected(openMin);
        dataPickHourClose.setSelected(closeHour);
        dataPickMinClose.setSelected(closeMin);
        //设置是否显示两个选择栏
        setRepeatLiner();
        setOpenTiming(isFirstSwitchO);
        setCloseTiming(isFirstSwitchC);
    }

    /**
     * Ticks each weekday whose digit appears anywhere in repeat, so "2,7" checks Monday and
     * Saturday. Null, the text "null", "-1" or an empty string leave every box unchanged.
     */
    public void setRepeatLiner() {
        if (repeat == null || "null".equals(repeat) || "-1".equals(repeat) || "".equals(repeat)) {
            return;
        } else {
            if (repeat.contains("2")) {
                ckMonday.setChecked(true);
            }
            if (repeat.contains("3")) {
                ckTuesday.setChecked(true);
            }
            if (repeat.contains("4")) {
                ckWednesday.setChecked(true);
            }
            if (repeat.contains("5")) {
                ckThursday.setChecked(true);
            }
            if (repeat.contains("6")) {
                ckFriday.setChecked(true);
            }
            if (repeat.contains("7")) {
                ckSaturday.setChecked(true);
            }
            if (repeat.contains("1")) {
                ckSunday.setChecked(true);
            }
        }

    }

    /**
     * Builds repeat from the boxes in Sunday-to-Saturday order: Monday and Friday give "2,6,",
     * which is trimmed to "2,6". If no box is ticked, or the repeat checkbox is off, the result is
     * "-1" whatever days are ticked.
     */
    public void getChecked() {
        StringBuilder sb = new StringBuilder();
        if (ckSunday.isChecked()) {
            sb.append("1,");
        }
        if (ckMonday.isChecked()) {
            sb.append("2,");
        }
        if (ckTuesday.isChecked()) {
            sb.append("3,");
        }
        if (ckWednesday.isChecked()) {
            sb.append("4,");
        }

        if (ckThursday.isChecked()) {
            sb.append("5,");
        }
        if (ckFriday.isChecked()) {
            sb.append("6,");
        }

        if (ckSaturday.isChecked()) {
            sb.append("7,");
        }
        repeat = sb.toString();
        if (repeat.length() > 0 && addTimingSwitchRepeat.isChecked()) {
            repeat = repeat.substring(0, repeat.lastIndexOf(","));
        } else {
            repeat = "-1";
        }


    }

    /**
     * Either shows the row and reapplies the stored hour and minute, or hides it; hiding keeps the
     * stored values, and submit ignores them while the switch is off.
     */
    private void setOpenTiming(boolean b) {
        if (b) {
            openPickerRl.setVisibility(View.VISIBLE);
            dataPickHourOpen.setSelected(openHour);
            dataPickMinOpen.setSelected(openMin);
        } else {
            openPickerRl.setVisibility(View.GONE);
        }
    }

    private void setCloseTiming(boolean b) {
        if (b) {
            closePickerRl.setVisibility(View.VISIBLE);
            dataPickHourClose.setSelected(closeHour);
            dataPickMinClose.setSelected(closeMin);
        } else {
            closePickerRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.add_timing_switch_open:
                setOpenTiming(isChecked);
                break;
            default:
                setCloseTiming(isChecked);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            repeatLiner.setVisibility(View.VISIBLE);
        } else {
            repeatLiner.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSelect(String data, int id) {
        switch (id) {
            case R.id.data_pick_hour_close:
                closeHour = data;
                break;
            case R.id.data_pick_hour_open:
                openHour = data;
                break;
            case R.id.data_pick_min_close:
                closeMin = data;
                break;
            case R.id.data_pick_min_open:
                openMin = data;
                break;
        }
    }

    @OnClick({R.id.header_backImg, R.id.add_timing_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_backImg:
                finish();
                break;
            case R.id.add_timing_submit:
                // repeat has to be rebuilt from the boxes before the TimingDetail is made.
                getChecked();
                Intent intent = new Intent();

                String tz = AppUtil.getCurrentTimeZone();
                // A time whose switch is off is sent as "-1"; for example, open on at 07:30 with
                // close off gives an open time of "07:30" and a close time of "-1".
                String openTime = addTimingSwitchOpen.isChecked() ? openHour + ":" + openMin : "-1";
                String closeTime = addTimingSwitchClose.isChecked() ? closeHour + ":" + closeMin : "-1";
                // At least one time must be on; with both off, the screen stays open and a toast
                // asks for a time.
                if (!"-1".equals(openTime) || !"-1".equals(closeTime)) {
                    // A new schedule gets id -1 and the current time in milliseconds as its
                    // creation time, while an edit keeps the loaded id and creation time; both
                    // also carry the time zone from AppUtil and a final value of 1.
                    intent.putExtra("timingResult", isAdd ?
                            new TimingDetail(-1, repeat, openTime, closeTime, tz, System.currentTimeMillis(), 1)
                            : new TimingDetail(timingDetail.getId(), repeat, openTime, closeTime, tz, timingDetail.getGmtCreat(), 1));
                    if (isAdd) {
                        setResult(ADD_RESULT_CODE, intent);
                    } else {
                        setResult(CHANGE_RESULT_CODE, intent);
                    }
                    finish();
                } else {
                    ToastUtils.show(self, R.string.chose_open_close_time);
                }

                break;
        }
    }

    /**
     * Null gives false; otherwise the whole string must be exactly two digits, a colon and two
     * digits, so "7:30" and "07:30:00" fail. The digit values themselves are not range-checked.
     */
    private boolean isTime(String atime) {
        if (atime == null) {
            return false;
        }
        String checktime = "[0-9]{2}+:[0-9]{2}";
        Pattern regex = Pattern.compile(checktime);
        Matcher matcher = regex.matcher(atime);
        boolean isMatched = matcher.matches();
        if (isMatched) {//匹配
            return true;
        }
        return false;
    }
}
