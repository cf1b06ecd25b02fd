/*
 * Lists timing schedules in a RecyclerView. Each TimingBean row shows its time span, a line that
 * joins the action label with the repeat days, and an on/off switch image. Colours and labels are
 * loaded from resources when view holders are created, and binding reads them, so
 * onCreateViewHolder must run before any bind. Tapping the switch posts a "timingSwitch" BaseEvent
 * on EventBus with the bean id and whether the timing was on. The toggle itself is left to a
 * subscriber.
 */
package com.jalrotix.twcleaner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.bean.TimingBean;
import com.jalrotix.twcleaner.event.BaseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimingRecyclerAdapter extends RecyclerView.Adapter<TimingRecyclerAdapter.TimingViewHolder> {
    List<TimingBean> list;
    LayoutInflater inflater;
    
    String repeatWeekend, repeatWorkday, repeatEveryday;
    String close, open, openClose;
    
    int openColor, closeColor;
    String[] weekStr;
    View view;
    
    public TimingRecyclerAdapter(List<TimingBean> list) {
        this.list = list;
    }
    
    @NonNull
    @Override
    public TimingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        Resources res = context.getResources();
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // These fields are filled on each holder creation, not in the constructor, because the
        // adapter has no Context until it is given a parent.
        openColor = res.getColor(R.color.main_color);
        closeColor = res.getColor(R.color.common_hint_tv_color);
        weekStr = res.getStringArray(R.array.week);
        open = res.getString(R.string.timingOpen);
        close = res.getString(R.string.timingClose);
        openClose = res.getString(R.string.timingOpenClose);
        repeatWeekend = res.getString(R.string.repeatWeekend);
        repeatWorkday = res.getString(R.string.repeatWorkDay);
        repeatEveryday = res.getString(R.string.repeatEveryDay);
        view = inflater.inflate(R.layout.timing_item_layout, null);
        return new TimingViewHolder(view);
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TimingViewHolder holder, int position) {
        final TimingBean timingBean = list.get(position);
        String openTime = timingBean.getOpenTime();
        String closeTime = timingBean.getCloseTime();
        String state;
        // An open time that is "-1", null or shorter than three characters counts as absent, so
        // the row shows only the close time with the close label. The same test on the close time
        // shows only the open time. Otherwise both times appear as openTime-closeTime with the
        // open-close label.
        if ("-1".equals(openTime) || openTime == null || openTime.length() < 3) {
            holder.tvTime.setText(closeTime);
            state = this.close;
        } else if ("-1".equals(closeTime) || closeTime == null || closeTime.length() < 3) {
            holder.tvTime.setText(openTime);
            state = this.open;
        } else {
            holder.tvTime.setText(timingBean.getOpenTime() + "-" + timingBean.getCloseTime());
            state = openClose;
        }
        holder.tvRepeat.setText(state + getRepeatMsg(timingBean.getTimeDate()));
       
        
        // Only an onOff of 1 counts as on; any other value shows the off switch and the hint
        // colour.
        if (timingBean.getOnOff() == 1) {
            holder.openSwitch.setImageResource(R.drawable.btn_on);
            holder.tvTime.setTextColor(openColor);
        } else {
            holder.openSwitch.setImageResource(R.drawable.btn_off);
            holder.tvTime.setTextColor(closeColor);
        }
        holder.openSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("==========", "======openSwitch.setOnClick======");
                // The flag sent is the state before the tap, read from the bean at click time.
                EventBus.getDefault().post(new BaseEvent("timingSwitch", timingBean.getId(), timingBean.getOnOff() == 1));
            }
        });
    }
    
    /**
     * Turns a comma-separated day list into text. "-1", "null" or an empty string gives a single
     * space, and the three exact lists for all seven days, days 2 to 6, and days 1 and 7 map to
     * their labels. Any other list is scanned for the digits 1 to 7. For example, "1,3" gives ", "
     * + weekStr[0] + " " + weekStr[2] + " ". Matching is by exact string, so "7,1" takes the digit
     * path.
     */
    public String getRepeatMsg(String repeat) {
        if ("-1".equals(repeat) || "null".equals(repeat) || "".equals(repeat)) {
            return " ";
        }
        if (repeat.equals("1,2,3,4,5,6,7")) {
            return repeatEveryday;
        }
        if (repeat.equals("2,3,4,5,6")) {
            return repeatWorkday;
        }
        if (repeat.equals("1,7")) {
            return repeatWeekend;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", ");
        for (int i = 1; i < 8; i++) {
            if (repeat.contains(String.valueOf(i))) {
                stringBuilder.append(weekStr[i - 1] + " ");
            }
        }
        return stringBuilder.toString();
    }
    
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    
    public class TimingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timing_item_tv_time)
        TextView tvTime;
        @BindView(R.id.timing_item_tv_repeat)
        TextView tvRepeat;
        @BindView(R.id.timing_item_switch)
        ImageView openSwitch;
        
        public TimingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
