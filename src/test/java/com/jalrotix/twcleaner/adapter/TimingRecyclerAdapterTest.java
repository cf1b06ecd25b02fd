/*
 * Checks the text TimingRecyclerAdapter binds for each timing row: the time span, the state label
 * and the repeat description. Each case is parsed from JSON into a TimingBean, bound into a
 * freshly created holder and compared with the expected strings.
 */
package com.jalrotix.twcleaner.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.bean.TimingBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class TimingRecyclerAdapterTest extends CloudTest {

  /** A row's time and state (a time "-1", null or shorter than 3 is unset) and its repeat text (days 1 = Sunday). */
  @Test
  public void rowTimeStateAndRepeatText() {
    // The week names are indexed from 0, so day number d maps to week[d - 1].
    String[] week = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.week);
    // In the fourth case, an open time shorter than three characters counts as unset. Day 1 is
    // also listed before day 3, although the input gave 3 first.
    Object[][] rows = {
        // open, close, days -> time, state, repeat
        {"08:00", "22:30", "1,2,3,4,5,6,7", "08:00-22:30", R.string.timingOpenClose, string(R.string.repeatEveryDay)},
        {"-1", "22:30", "2,3,4,5,6", "22:30", R.string.timingClose, string(R.string.repeatWorkDay)},
        {"07:15", "-1", "1,7", "07:15", R.string.timingOpen, string(R.string.repeatWeekend)},
        {"7", "06:00", "3,1", "06:00", R.string.timingClose, ", " + week[0] + " " + week[2] + " "},
        {"09:00", null, "-1", "09:00", R.string.timingOpen, " "},
        {"09:00", "21:00", "2,3,4,5,6,7", "09:00-21:00", R.string.timingOpenClose,
            ", " + week[1] + " " + week[2] + " " + week[3] + " " + week[4] + " " + week[5] + " " + week[6] + " "},
    };
    List<TimingBean> list = new ArrayList<>();
    for (Object[] r : rows) {
      // Goes through Gson so that a null time arrives as a JSON null, not as the text "null".
      list.add(new Gson().fromJson("{\"id\":1,\"onOff\":1,\"openTime\":" + q(r[0]) + ",\"closeTime\":" + q(r[1])
          + ",\"timeDate\":" + q(r[2]) + "}", TimingBean.class));
    }
    TimingRecyclerAdapter adapter = new TimingRecyclerAdapter(list);
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    for (int i = 0; i < rows.length; i++) {
      TimingRecyclerAdapter.TimingViewHolder holder = adapter.onCreateViewHolder(parent, 0);
      adapter.onBindViewHolder(holder, i);
      assertEquals(rows[i][3], ((TextView) holder.itemView.findViewById(R.id.timing_item_tv_time)).getText().toString());
      // The repeat view holds the state label followed directly by the repeat text.
      assertEquals(string((Integer) rows[i][4]) + rows[i][5],
          ((TextView) holder.itemView.findViewById(R.id.timing_item_tv_repeat)).getText().toString());
    }
  }

  /**
   * Quotes a value for the JSON text, or writes the literal null.
   */
  private static String q(Object s) {
    return s == null ? "null" : "\"" + s + "\"";
  }
}
