/*
 * Checks the timing editor reached from the timing list, and whether each edit reaches the cloud's
 * timing records and the list row. The list is launched directly with a stored token, without
 * going through the login screens. Picker values are read from their content descriptions and
 * changed with simulated finger drags. The tests also check the cloud encoding of timings: "-1"
 * for a missing close time or for no repeat, and days numbered 1 for Sunday through 7 for
 * Saturday.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.content.Intent;
import android.widget.CheckBox;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The timing editor from the list (jobs J25, J26). */
public class AddTimingActivityTest extends CloudTest {

  /**
   * J25: with both switches off the editor refuses; the open time alone with Sun and Sat gives an
   * "on, weekends" row; days ticked and then hidden by "Repeat" off are not sent.
   */
  @Test
  public void addTiming() {
    // openTimings skips the login screens by storing a token and launching the list for this
    // device.
    openTimings("TWX50002");
    host.click("header_img_setting");
    waitFor(AddTimingActivity.class, 3000);
    assertEquals(string(R.string.addTimingTit), text("header_title"));
    // Records the picker's starting open time so that it can be compared with the list row later.
    String open = desc("data_pick_hour_open") + ":" + desc("data_pick_min_open");
    // Both switches start on; tapping each one turns it off and removes its picker.
    host.click("add_timing_switch_open");
    host.click("add_timing_switch_close");
    host.waitMs(500);
    assertNull(findOrNull("open_picker_rl"));
    assertNull(findOrNull("close_picker_rl"));
    host.click("add_timing_submit");
    assertEquals(string(R.string.chose_open_close_time), toast());
    // Only the open switch goes back on, so the timing has an open time and no close time.
    host.click("add_timing_switch_open");
    host.waitMs(500);
    host.click("ck_sunday");
    host.click("ck_saturday");
    host.click("add_timing_submit");
    waitFor(TimingListActivity.class, 3000);
    // The row shows only the open time because the close time is off.
    waitForText("timing_item_tv_time", open, 5000);
    assertEquals(string(R.string.timingOpen) + string(R.string.repeatWeekend), text("timing_item_tv_repeat"));
    List<Cloud.Timing> timings = cloud.device("TWX50002").timings;
    assertEquals(1, timings.size());
    assertEquals("-1", timings.get(0).closeTime);
    // Sunday is sent as 1 and Saturday as 7, so a weekend-only timing is "1,7".
    assertEquals("1,7", timings.get(0).timeDate);
    assertEquals(AppUtil.getCurrentTimeZone(), timings.get(0).timeZone);

    host.click("header_img_setting");
    waitFor(AddTimingActivity.class, 3000);
    host.click("ck_monday");
    host.click("add_timing_switch_repeat");
    host.click("add_timing_submit");
    waitFor(TimingListActivity.class, 3000);
    // timings is the cloud's live list, so its size grows once the second submit arrives.
    for (int t = 0; t < 5000 && timings.size() < 2; t += 100) host.waitMs(100);
    // With "Repeat" off, the days are sent as "-1" even though Monday was ticked.
    assertEquals("-1", timings.get(1).timeDate);
  }

  /** J26: tap the row, the editor shows its times and days; change them: the server and the row follow. */
  @Test
  public void editTiming() {
    openTimings("TWA80001");
    host.click("08:00-22:30");
    waitFor(AddTimingActivity.class, 3000);
    assertEquals(string(R.string.change_timing_set), text("header_title"));
    // The four pickers' descriptions put together give the row's "08:00-22:30".
    assertEquals("08:00-22:30", desc("data_pick_hour_open") + ":" + desc("data_pick_min_open") + "-"
        + desc("data_pick_hour_close") + ":" + desc("data_pick_min_close"));
    assertTrue(checked("ck_monday") && checked("ck_friday"));
    assertFalse(checked("ck_sunday") || checked("ck_saturday"));
    // One row down on the open hour gives 08 → 07; three rows up on the close minute gives 30 →
    // 33.
    drag("data_pick_hour_open", 1);
    drag("data_pick_min_close", -3);
    // Saturday is added to the existing Monday to Friday, so the days become "2,3,4,5,6,7".
    host.click("ck_saturday");
    host.click("add_timing_submit");
    waitFor(TimingListActivity.class, 3000);
    waitForText("timing_item_tv_time", "07:00-22:33", 5000);
    String[] week = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.week);
    // Day number d is labelled week[d-1], so days 2..7 use week[1]..week[6], and each label is
    // followed by a space, including the last one.
    assertEquals(string(R.string.timingOpenClose) + ", " + week[1] + " " + week[2] + " " + week[3] + " " + week[4] + " "
        + week[5] + " " + week[6] + " ", text("timing_item_tv_repeat"));
    Cloud.Timing t = cloud.device("TWA80001").timings.get(0);
    assertEquals("07:00 22:33 2,3,4,5,6,7", t.openTime + " " + t.closeTime + " " + t.timeDate);
  }

  /**
   * Returns once the list shows either its empty view or its first row, or after 5000 ms.
   */
  private void openTimings(String deviceNo) {
    SpUtils.putString("tokenTw", cloud.login("a@test.com"));
    host.launch(new Intent(RuntimeEnvironment.getApplication(), TimingListActivity.class).putExtra("deviceNo", deviceNo));
    for (int t = 0; t < 5000 && findOrNull("tv_nodata") == null && findOrNull("timing_item_tv_time") == null; t += 100) {
      host.waitMs(100);
    }
  }

  /**
   * String.valueOf turns a missing description into "null" instead of throwing.
   */
  private String desc(String id) {
    return String.valueOf(host.find(id).getContentDescription());
  }

  private boolean checked(String id) {
    return ((CheckBox) host.find(id)).isChecked();
  }

  /** A finger drags a picker by rows (a fifth of its height each; down = earlier values), stops, and lifts. */
  private void drag(String id, int rows) {
    // The offset is rows × height / 5; for example, a 500 px picker dragged -3 rows moves -300 px.
    host.drag(id, 0, rows * host.find(id).getHeight() / 5f);
  }
}
