package com.jalrotix.twcleaner.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Finding a Bluetooth purify treasure (AirMask) and opening it (J14). */
public class AddPurifyTreasureActivityTest extends CloudTest {

  /** J14: the scan lists the AirMask and not a device of another name; tapping it opens its screen, which renames it. */
  @Test
  public void findAirMaskAndOpenIt() {
    logIn("a@test.com", "test1234");
    host.bluetooth(true);
    host.click("home_img_add");
    host.click(string(R.string.CleanerB));
    assertEquals(AddPurifyTreasureActivity.class, host.top().getClass());
    host.ble("AA:BB:CC:DD:EE:01", "AirMask-01");
    host.ble("AA:BB:CC:DD:EE:02", "Headphones");
    host.waitMs(3100);
    assertEquals(1, ((ListView) host.find("deviceLv")).getAdapter().getCount());
    assertEquals("AA:BB:CC:DD:EE:01", text("device_address"));

    host.click("AirMask-01");
    assertEquals(PurifyTreaControlActivity.class, host.top().getClass());
    Intent intent = host.top().getIntent();
    assertEquals("AA:BB:CC:DD:EE:01", intent.getStringExtra("mac"));
    assertEquals("", intent.getStringExtra("nickname"));
    assertEquals("add", intent.getStringExtra("from"));
    assertEquals("AirMask-01", text("header_title"));
    host.click("nicknameTv");
    host.type("edit", "Desk mask");
    host.click("button1");
    assertEquals("Desk mask", text("header_title"));
    assertEquals("Desk mask", text("nicknameTv"));
    host.back();
    assertEquals(HomeActivity.class, host.top().getClass());
  }

  /** Bluetooth off asks to turn it on (refused: the screen closes); an empty scan shows the empty view, a rescan that finds one the list. */
  @Test
  public void bluetoothOffThenNoneThenFound() {
    logIn("a@test.com", "test1234");
    host.bluetooth(false);
    host.click("home_img_add");
    host.click(string(R.string.CleanerB));
    Intent ask = host.outside.get(host.outside.size() - 1);
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
    shadowOf(host.top()).receiveResult(ask, Activity.RESULT_CANCELED, null);
    host.pump();
    assertEquals(HomeActivity.class, host.top().getClass());

    host.bluetooth(true);
    host.click("home_img_add");
    host.click(string(R.string.CleanerB));
    host.waitMs(3100);
    assertNotNull(findOrNull("rl_no_cleaner_b"));
    assertNull(findOrNull("deviceLv"));
    host.click("scanTv");
    host.ble("AA:BB:CC:DD:EE:03", "AirMask-03");
    assertEquals("AirMask-03", text("device_name"));
    assertNull(findOrNull("rl_no_cleaner_b"));
  }
}
