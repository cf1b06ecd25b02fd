/*
 * Drives the purifier control screen end to end: each test logs in, opens a device from the Home
 * list, then either taps controls and checks what the cloud device records, or edits the cloud
 * device's fields, publishes them and checks what the screen shows. The helpers share one pattern:
 * open returns the device object that the test edits, report sets several fields and publishes
 * them in one step, and await and waitForText poll until the screen or the device agrees or time
 * runs out. Refusals are checked through the last toast, which refused clears before each tap so
 * an earlier toast cannot satisfy it.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.MyBarLineChart;
import com.github.mikephil.charting.data.Entry;
import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The purifier screen (jobs J15-J19, J21, J23) from the program's start, with the device side of the stand-in. */
public class PurifierControlActivityTest extends CloudTest {

  /** J15: readings, PM badge, formaldehyde colour, battery, the history chart; the screen follows the device; offline. */
  @Test
  public void watchPurifier() {
    // Opening waits until the PM text equals the device's starting reading, so each later
    // assertion sees a screen already filled from the device.
    Cloud.Device d = open("Living room", "TWA80001");
    assertEquals("Living room", text("purifier_name_edit"));
    assertEquals(string(R.string.Excellent), text("tv_purifier_stain"));
    assertTrue(text("purifier_tv_formaldehyde").contains("0.03mg/m³"));
    assertEquals(color(R.color.main_color), ((TextView) host.find("purifier_tv_formaldehyde")).getCurrentTextColor());
    assertEquals("24℃", text("purifier_tv_temper"));
    assertEquals("45%", text("purifier_tv_humidity"));
    assertEquals("80%", text("purifier_tv_battery"));
    assertEquals("3", text("tvSeekBarProgress"));
    MyBarLineChart chart = (MyBarLineChart) host.find("purifier_chart");
    List<Entry> pm = chart.getData().getDataSetByIndex(0).getValues();
    // The chart holds eight hourly PM points, and the checks pick the first, a gap and the last.
    assertEquals(8, pm.size());
    assertEquals(52f, pm.get(0).getY(), 0f);
    assertEquals(44f, pm.get(3).getY(), 0f); // an hour without a value repeats the one before
    assertEquals(35f, pm.get(7).getY(), 0f);
    assertTrue(chart.getXAxis().getFormattedLabel(0).matches("\\d\\d-\\d\\d \\d\\d:00"));

    // A field change shows nothing until publish sends it; after the wait for 120, the badge has
    // moved from Excellent to ModeratePollution.
    d.pm = "120";
    d.publish();
    waitForText("tv_purifier_pm", "120", 5000);
    assertEquals(string(R.string.ModeratePollution), text("tv_purifier_stain"));

    // The second device is opened from Home to check the offline view: all four switches are
    // disabled, and the readings and badge leave the layout, so findOrNull returns null.
    host.click("header_backImg");
    waitFor(HomeActivity.class, 3000);
    host.click("Bedroom");
    waitFor(PurifierControlActivity.class, 3000);
    waitForText("tv_purifier_pm", string(R.string.DeviceOffNet), 5000);
    for (String id : new String[] {"rb_switch_power", "rb_switch_auto", "rb_switch_night", "rb_switch_lock"}) {
      assertFalse(id, host.find(id).isEnabled());
    }
    assertNull(findOrNull("temper_lt"));
    assertNull(findOrNull("tv_purifier_stain"));
  }

  /** J16: power off hides the readings, power on brings them back. */
  @Test
  public void powerOffAndOn() {
    Cloud.Device d = open("Living room", "TWA80001");
    // After the first tap the device's power field reads 0 and the temperature and battery blocks
    // are gone; the second tap restores the reading, power 1 and the temperature.
    host.click("rb_switch_power");
    waitForText("tv_purifier_pm", string(R.string.DeviceClose), 5000);
    assertEquals(0, d.power);
    assertFalse(checked("rb_switch_power"));
    assertNull(findOrNull("temper_lt"));
    assertNull(findOrNull("battery_lt"));
    host.click("rb_switch_power");
    waitForText("tv_purifier_pm", "35", 5000);
    assertEquals(1, d.power);
    assertTrue(checked("rb_switch_power"));
    assertEquals("24℃", text("purifier_tv_temper"));
  }

  /** J17: speed up/down to the model's limits, auto and sleep (each tapped again), speed from sleep. */
  @Test
  public void modeAndSpeed() {
    Cloud.Device d = open("Living room", "TWA80001");
    // The starting speed is 3, so two taps reach 5, which the device records; a third tap is
    // refused with the max-speed toast.
    host.click("wind_add_img");
    waitForText("tvSeekBarProgress", "4", 5000);
    host.click("wind_add_img");
    waitForText("tvSeekBarProgress", "5", 5000);
    assertEquals(5, d.gear);
    refused("wind_add_img", R.string.currentIsMaxSpeed);
    host.click("wind_reduce_img");
    waitForText("tvSeekBarProgress", "4", 5000);

    // Auto sets the device gear to 0x0A and removes the speed bar; tapping auto again leaves auto
    // for speed 1, where lowering the speed is refused.
    host.click("rb_switch_auto");
    await("auto", () -> checked("rb_switch_auto") && d.gear == 0x0A);
    assertNull(findOrNull("seekBarProgressRl"));
    host.click("rb_switch_auto"); // again: leaves auto for speed 1
    await("speed 1", () -> !checked("rb_switch_auto") && d.gear == 1);
    waitForText("tvSeekBarProgress", "1", 5000);
    refused("wind_reduce_img", R.string.currentIsMinSpeed);

    // Sleep is gear 0x0B; a second tap on sleep returns to auto, not to the speed that came before
    // it.
    host.click("rb_switch_night");
    await("sleep", () -> checked("rb_switch_night") && d.gear == 0x0B);
    host.click("rb_switch_night"); // again: back to auto
    await("auto again", () -> checked("rb_switch_auto") && !checked("rb_switch_night") && d.gear == 0x0A);
    host.click("rb_switch_night");
    await("sleep again", () -> checked("rb_switch_night"));
    host.click("wind_add_img"); // from sleep only speed 1, sent twice
    await("speed 1 from sleep", () -> !checked("rb_switch_night") && d.gear == 1);
    waitForText("tvSeekBarProgress", "1", 5000);
  }

  /** J18: child lock on and off. */
  @Test
  public void childLock() {
    // The lock switch follows the device's lock field, 1 for on and 0 for off, and await polls
    // both the switch and the field.
    Cloud.Device d = open("Living room", "TWA80001");
    host.click("rb_switch_lock");
    await("locked", () -> checked("rb_switch_lock") && d.lock == 1);
    host.click("rb_switch_lock");
    await("unlocked", () -> !checked("rb_switch_lock") && d.lock == 0);
  }

  /** J19: filter reset from the menu, after its confirm. */
  @Test
  public void filterReset() throws Exception {
    // The reset sits in the settings popup behind a confirm; the test passes once the resetClean
    // request is logged and the device's filter reads 100.
    Cloud.Device d = open("Living room", "TWA80001");
    host.click("header_img_setting");
    host.click("reset_clear");
    assertEquals(string(R.string.check_reset_clean), text("message"));
    host.click(string(R.string.Confirm));
    assertTrue(cloud.awaitLog("purifier/app/resetClean/", 5000));
    await("filter reset", () -> d.filter == 100);
  }

  /** J21: rename; an empty name is refused; the new name comes back from the server. */
  @Test
  public void rename() {
    // An empty name is refused with the InputNickname toast; after that, Study appears both on the
    // screen and in the device's nickname.
    Cloud.Device d = open("Living room", "TWA80001");
    host.click("purifier_name_edit");
    host.type("edit", "");
    host.click(string(R.string.Confirm));
    assertEquals(string(R.string.InputNickname), toast());
    host.click("purifier_name_edit");
    host.type("edit", "Study");
    host.click(string(R.string.Confirm));
    waitForText("purifier_name_edit", "Study", 5000);
    assertEquals("Study", d.nickname);
    host.click("header_backImg");
    waitFor(HomeActivity.class, 3000);
    host.click(findOrNull("Study") != null ? "Study" : "Living room"); // the list keeps its rows until it changes
    waitFor(PurifierControlActivity.class, 3000);
    waitForText("purifier_name_edit", "Study", 5000);
  }

  /** J23: unbind after its confirm; back on Home without the device. */
  @Test
  public void unbind() {
    // After unbinding, Home shows only the other device, and the account's device list on the
    // cloud keeps just that device's number.
    open("Living room", "TWA80001");
    host.click("header_img_setting");
    host.click("device_unlink");
    assertEquals(string(R.string.NoticeUnlink), text("message"));
    host.click(string(R.string.Confirm));
    waitFor(HomeActivity.class, 5000);
    await("list without the device", () -> findOrNull("Living room") == null && findOrNull("Bedroom") != null);
    assertEquals(List.of("TWX50002"), cloud.deviceNos("a@test.com"));
  }

  /** contentData (power 0/1/2, gear 0A/0B/1-5, lock), the PM badge bands, formaldehyde colours and battery. */
  @Test
  public void reportDecoding() {
    // Each report call publishes a full set of values and waits for the PM text; here PM 36 gives
    // SlightPollution, 0.08 formaldehyde is yellow, 101 reads as charging, gear 0x0B checks sleep
    // but not auto, and lock 1 checks the lock.
    Cloud.Device d = open("Living room", "TWA80001");
    report(d, "36", "0.08", "101", 0x0B, 1);
    assertEquals(string(R.string.SlightPollution), text("tv_purifier_stain"));
    assertEquals(color(R.color.yellow), ((TextView) host.find("purifier_tv_formaldehyde")).getCurrentTextColor());
    assertEquals(string(R.string.battery_Charging), text("purifier_tv_battery"));
    assertTrue(checked("rb_switch_night") && !checked("rb_switch_auto") && checked("rb_switch_lock"));
    // PM 151 reaches SeverePollution, 0.2 turns red, 102 reads as fully charged, and gear 5 shows
    // speed 5 with sleep and lock cleared.
    report(d, "151", "0.2", "102", 5, 0);
    assertEquals(string(R.string.SeverePollution), text("tv_purifier_stain"));
    assertEquals(color(R.color.red), ((TextView) host.find("purifier_tv_formaldehyde")).getCurrentTextColor());
    assertEquals(string(R.string.battery_Charging_full), text("purifier_tv_battery"));
    assertEquals("5", text("tvSeekBarProgress"));
    assertFalse(checked("rb_switch_night") || checked("rb_switch_lock"));
    // All-zero values clear the badge text and remove the formaldehyde and battery blocks, and
    // gear 0x0A checks auto.
    report(d, "0", "0", "0", 0x0A, 0);
    assertEquals("", text("tv_purifier_stain"));
    assertNull(findOrNull("rl_layout_formaldehyde"));
    assertNull(findOrNull("battery_lt"));
    assertTrue(checked("rb_switch_auto"));
    // a report whose content is not hex, while on: nothing changes
    host.top().sendBroadcast(new Intent("ACTION_MQTT_DATA_RECEIVED").putExtra("ACTION_MQTT_EXTRA_DATA",
        "{\"topic\":\"purifier/server/app/sendPm/TWA80001\",\"deviceNo\":\"TWA80001\",\"contentData\":\"AA01XX0A00\"}".getBytes()));
    // The broadcast is handled only when the main looper runs, so pump comes before the check that
    // auto and power stayed on.
    host.pump();
    assertTrue(checked("rb_switch_auto") && checked("rb_switch_power"));

    // Power 2 replaces the control layout with the offline one; power 0 afterwards brings the
    // control layout back in the closed state, with power and auto unchecked.
    d.power = 2; // detector unplugged
    d.publish();
    await("unplugged", () -> findOrNull("purifier_device_offline") != null && findOrNull("purifier_control") == null);
    d.power = 0;
    d.publish();
    waitForText("tv_purifier_pm", string(R.string.DeviceClose), 5000);
    assertTrue(findOrNull("purifier_control") != null && findOrNull("purifier_device_offline") == null);
    assertFalse(checked("rb_switch_power") || checked("rb_switch_auto"));
  }

  /** What each control refuses: while locked, in sleep, while off. */
  @Test
  public void commandRefusals() {
    // Refusals are grouped by the state that causes them: with the lock on, each control and the
    // filter reset give PleaseCloseChildLock; in sleep, the lock gives PleaseCloseSleep; while
    // off, the listed controls and the reset give PleaseOpenCleanM.
    Cloud.Device d = open("Living room", "TWA80001");
    d.lock = 1;
    d.publish();
    await("locked", () -> checked("rb_switch_lock"));
    for (String id : new String[] {"rb_switch_power", "rb_switch_auto", "rb_switch_night", "wind_add_img", "wind_reduce_img"}) {
      refused(id, R.string.PleaseCloseChildLock);
    }
    host.click("header_img_setting");
    refused("reset_clear", R.string.PleaseCloseChildLock);

    d.lock = 0;
    d.gear = 0x0B;
    d.publish();
    await("sleep", () -> checked("rb_switch_night") && !checked("rb_switch_lock"));
    refused("rb_switch_lock", R.string.PleaseCloseSleep);

    d.power = 0;
    d.publish();
    waitForText("tv_purifier_pm", string(R.string.DeviceClose), 5000);
    for (String id : new String[] {"rb_switch_auto", "rb_switch_night", "rb_switch_lock", "wind_add_img"}) {
      refused(id, R.string.PleaseOpenCleanM);
    }
    host.click("header_img_setting");
    refused("reset_clear", R.string.PleaseOpenCleanM);
    // The check searches the whole log text, so any switch, changeSpeed or resetClean request
    // during the test makes it fail.
    String sent = cloud.log().toString(); // no command went out
    assertFalse(sent.contains("purifier/app/switch/") || sent.contains("purifier/app/changeSpeed/") || sent.contains("purifier/app/resetClean/"));
  }

  /**
   * Logs in, waits for the named row on Home, taps it and returns the cloud device for that
   * number, but only after the PM text matches the device's current reading.
   */
  private Cloud.Device open(String name, String deviceNo) {
    logIn("a@test.com", "test1234");
    await("the list", () -> findOrNull(name) != null);
    host.click(name);
    waitFor(PurifierControlActivity.class, 5000);
    Cloud.Device d = cloud.device(deviceNo);
    waitForText("tv_purifier_pm", d.pm, 5000);
    return d;
  }

  /**
   * Sets PM, formaldehyde, battery, gear and lock together and publishes them as one report; a PM
   * of "0" shows as "---", so report(d, "0", ...) waits for "---" instead.
   */
  private void report(Cloud.Device d, String pm, String formal, String electric, int gear, int lock) {
    d.pm = pm;
    d.formal = formal;
    d.electric = electric;
    d.gear = gear;
    d.lock = lock;
    d.publish();
    waitForText("tv_purifier_pm", "0".equals(pm) ? "---" : pm, 5000);
  }

  /**
   * Clearing earlier toasts makes the assertion read only the toast from this tap; the id is the
   * assertion message, so a failure names the control.
   */
  private void refused(String id, int message) {
    ShadowToast.reset();
    host.click(id);
    assertEquals(id, string(message), toast());
  }

  private boolean checked(String id) {
    return ((CompoundButton) host.find(id)).isChecked();
  }

  /**
   * The colour comes from the top activity's resources, so the int compares directly with
   * getCurrentTextColor.
   */
  private int color(int res) {
    return host.top().getResources().getColor(res);
  }

  /**
   * Polls every 100 ms for up to about 5000 ms and stops once the condition holds; the final check
   * evaluates it again, so a condition that never held fails with its label.
   */
  private void await(String what, BooleanSupplier ok) {
    for (int t = 0; t < 5000 && !ok.getAsBoolean(); t += 100) {
      host.waitMs(100);
    }
    assertTrue(what, ok.getAsBoolean());
  }
}
