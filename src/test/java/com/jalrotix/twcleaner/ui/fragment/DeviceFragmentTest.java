package com.jalrotix.twcleaner.ui.fragment;

import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.bean.CleanerM;

import org.junit.Test;

import in.srain.cube.views.ptr.PtrFrameLayout;
import org.robolectric.shadows.ShadowLooper;


import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11: the Device tab lists the user's purifiers with their live state over MQTT. */
public class DeviceFragmentTest extends CloudTest {

  private static final String LIVING = "PM2.5 35µg/m³ | HCHO 0.03mg/m³";


  /** The rows on screen as "name: description", one a line. */
  private String rows() {
    ExpandableListView list = (ExpandableListView) host.find("device_recycler");
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView name = list.getChildAt(i).findViewById(R.id.child_item_tv_name);
      if (name != null && name.isShown()) {
        TextView desc = list.getChildAt(i).findViewById(R.id.child_item_tv_desc);
        out.append(name.getText()).append(": ").append(desc.getText()).append('\n');
      }
    }
    return out.toString();
  }

  private void waitForRows(String expected, long ms) {
    for (long t = 0; t < ms && !expected.equals(rows()); t += 100) host.waitMs(100);
    assertEquals(expected, rows());
  }

  /** Waits until the purifier in that row is given that description (as the next refresh shows it). */
  private void waitForDesc(int row, String expected) {
    CleanerM m = (CleanerM) ((ExpandableListView) host.find("device_recycler")).getExpandableListAdapter().getChild(0, row);
    for (int t = 0; t < 3000 && !expected.equals(m.getDesc()); t += 50) host.waitMs(50);
    assertEquals(expected, m.getDesc());
  }

  private long listRequests() {
    return cloud.log().stream().filter(l -> l.contains("getUserDevice")).count();
  }

  /**
   * Drags the list down by the finger, as a user pulls to refresh, lets go, and waits for the
   * reload to show those rows and the header to come to rest.
   */
  private void pullAndWaitForRows(String expected) {
    long before = listRequests();
    PtrFrameLayout frame = (PtrFrameLayout) host.find("device_refresh_layout");
    host.drag("device_refresh_layout", 0, 600);
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    for (int t = 0; t < 10000 && !(listRequests() > before && expected.equals(rows())
        && !frame.isRefreshing() && frame.getContentView().getTop() == 0 && looper.isIdle()); t += 50) {
      host.waitMs(50);
    }
    assertEquals(before + 1, listRequests());
    assertEquals(expected, rows());
    assertEquals(0, frame.getContentView().getTop());
    assertTrue("the header still scrolls", looper.isIdle());
  }

  /** Both purifiers show, the online one with its readings, the offline one blank; a change follows. */
  @Test
  public void listShowsLiveStateAndFollowsChanges() {
    logIn("a@test.com", "test1234");
    waitForRows("Living room: " + LIVING + "\nBedroom: \n", 8000);
    assertEquals(string(R.string.CleanerM), text("group_item_tv"));

    Cloud.Device living = cloud.device("TWA80001");
    living.pm = "80";
    living.publish();
    waitForRows("Living room: PM2.5 80µg/m³ | HCHO 0.03mg/m³\nBedroom: \n", 6000);
    living.online = false; // an offline report shows as blank
    living.publish();
    waitForRows("Living room: \nBedroom: \n", 6000);
  }

  /** The sendPm → description rule: standby, PM alone, formaldehyde alone, neither (left as it was). */
  @Test
  public void sendPmDescriptionParts() {
    logIn("a@test.com", "test1234");
    waitForRows("Living room: " + LIVING + "\nBedroom: \n", 8000);
    Cloud.Device d = cloud.device("TWA80001");
    d.power = 0;
    d.publish();
    waitForDesc(0, string(R.string.cleaner_Standby));
    d.power = 1;
    d.formal = "0";
    d.publish();
    waitForDesc(0, "PM2.5 35µg/m³");
    d.pm = "0";
    d.formal = "0.05";
    d.publish();
    waitForDesc(0, "HCHO 0.05mg/m³");
    d.formal = "";
    d.publish();
    Cloud.Device bed = cloud.device("TWX50002"); // comes online after: the report above has been read
    bed.online = true;
    bed.publish();
    waitForDesc(1, string(R.string.cleaner_Standby));
    waitForDesc(0, "HCHO 0.05mg/m³");
  }

  /** Pulling the list down reloads it from the server; the rows keep their live state. */
  @Test
  public void pullToRefreshReloads() {
    cloud.device("TWX50002").users.clear(); // not (yet) shared with a@test.com
    logIn("a@test.com", "test1234");
    waitForRows("Living room: " + LIVING + "\n", 8000);
    pullAndWaitForRows("Living room: " + LIVING + "\n");
    cloud.device("TWX50002").users.add(cloud.account("a@test.com").userNo);
    pullAndWaitForRows("Living room: " + LIVING + "\nBedroom: \n");
  }

  /** A user with no purifier sees the empty state. */
  @Test
  public void userWithoutDeviceSeesEmptyState() {
    logIn("b@test.com", "test5678");
    host.waitMs(1500);
    assertEquals(string(R.string.lbl_no_device_add), text("no_device_tv"));
    assertEquals("", rows());
  }
}
