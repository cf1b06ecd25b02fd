package com.jalrotix.twcleaner.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timing list (jobs J24, J27, J28) against the stand-in's timings. */
public class TimingListActivityTest extends CloudTest {

  /** J24: log in, open the purifier, its settings popup, "Timer": the seeded timing's row. */
  @Test
  public void seeTimingsFromPurifierScreen() {
    logIn("a@test.com", "test1234");
    host.click("Living room");
    waitFor(PurifierControlActivity.class, 5000);
    host.click("header_img_setting");
    host.click("timing_setting");
    waitFor(TimingListActivity.class, 3000);
    waitForText("timing_item_tv_time", "08:00-22:30", 5000);
    assertEquals(string(R.string.timingOpenClose) + string(R.string.repeatWorkDay), text("timing_item_tv_repeat"));
    assertEquals(R.drawable.btn_on, switchImage());
    assertNull(findOrNull("tv_nodata"));
  }

  /**
   * J24: no timings show the no-data view; 10 timings (page 2 empty) list all; when a switch fails
   * (its timing went elsewhere) the list reloads all 11 from page 1.
   */
  @Test
  public void noDataAndPages() {
    openTimings("TWX50002");
    waitShown("tv_nodata");
    assertNull(findOrNull("timing_list"));
    host.back();

    List<Cloud.Timing> timings = cloud.device("TWA80001").timings;
    synchronized (cloud) {
      for (int i = 0; i < 9; i++) timings.add(timing(100 + i));
    }
    openTimings("TWA80001");
    waitRows(10);
    synchronized (cloud) {
      timings.remove(0);
      timings.add(timing(200));
      timings.add(timing(201));
    }
    host.click("timing_item_switch");
    waitRows(11);
  }

  /** J28: the row switch turns the timing off on the server and the row follows (no stale row while it reloads); then on again. */
  @Test
  public void switchTimingOffAndOn() throws Exception {
    openTimings("TWA80001");
    Cloud.Timing seeded = cloud.device("TWA80001").timings.get(0);
    synchronized (cloud) { // the stand-in holds the switch request
      host.click("timing_item_switch");
    }
    for (int t = 0; t < 5000 && !cloud.log().toString().contains("/mqtt/dvcTime/able"); t += 10) Thread.sleep(10);
    synchronized (cloud) { // and then the reload: the emptied list leaves no row to tap
      host.waitMs(300);
      assertNull(findOrNull("timing_item_tv_time"));
    }
    for (int t = 0; t < 5000 && switchImage() != R.drawable.btn_off; t += 100) host.waitMs(100);
    assertEquals(R.drawable.btn_off, switchImage());
    assertEquals(0, seeded.onOff);
    host.click("timing_item_switch");
    for (int t = 0; t < 5000 && switchImage() != R.drawable.btn_on; t += 100) host.waitMs(100);
    assertEquals(R.drawable.btn_on, switchImage());
    assertEquals(1, seeded.onOff);
  }

  /** J27: swipe the row open and tap its red "Delete": gone from the server and the list. */
  @Test
  public void swipeAndDelete() {
    openTimings("TWA80001");
    host.drag("timing_item_tv_time", -400, 0);
    host.click(string(R.string.delete_timing_tv));
    waitShown("tv_nodata");
    assertTrue(cloud.device("TWA80001").timings.isEmpty());
  }

  /** As the purifier screen's popup starts the list, logged in as a@test.com; waits for the first reply. */
  private void openTimings(String deviceNo) {
    SpUtils.putString("tokenTw", cloud.login("a@test.com"));
    host.launch(new Intent(RuntimeEnvironment.getApplication(), TimingListActivity.class).putExtra("deviceNo", deviceNo));
    for (int t = 0; t < 5000 && findOrNull("tv_nodata") == null && findOrNull("timing_item_tv_time") == null; t += 100) {
      host.waitMs(100);
    }
  }

  private void waitShown(String id) {
    for (int t = 0; t < 5000 && findOrNull(id) == null; t += 100) host.waitMs(100);
    assertNotNull(id, findOrNull(id));
  }

  private void waitRows(int rows) {
    RecyclerView list = (RecyclerView) host.find("timing_list");
    for (int t = 0; t < 5000 && (list.getAdapter() == null || list.getAdapter().getItemCount() != rows); t += 100) {
      host.waitMs(100);
    }
    assertEquals(rows, list.getAdapter().getItemCount());
  }

  private int switchImage() {
    if (findOrNull("timing_item_switch") == null) return 0;
    return shadowOf(((ImageView) host.find("timing_item_switch")).getDrawable()).getCreatedFromResId();
  }

  private static Cloud.Timing timing(int id) {
    Cloud.Timing t = new Cloud.Timing();
    t.id = id;
    t.openTime = "07:00";
    t.closeTime = "-1";
    t.timeZone = "GMT+08:00";
    t.timeDate = "1,7";
    return t;
  }
}
