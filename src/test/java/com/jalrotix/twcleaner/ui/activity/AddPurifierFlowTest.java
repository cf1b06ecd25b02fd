/*
 * Drives the add-purifier screens from Home by tapping views by id or visible text, and checks
 * both what the screens show and what the cloud object recorded in its log and device records.
 * Each step waits for the expected activity to be on top before the next tap, so the order of
 * calls follows the app's screen order. The first test adds a new purifier with country and city
 * chosen. The second test re-enters the same Wi-Fi step from an existing purifier's settings,
 * without a city.
 */
package com.jalrotix.twcleaner.ui.activity;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AddPurifierFlowTest extends CloudTest {

  /** J10, J36, J35, J13 (EasyLink): Home → add → Wi-Fi purifier → network, country, city → configure → bound, in the list. */
  @Test
  public void addPurifierByEasyLink() {
    // This account's user number is 880001, which is the number the join line in the cloud log
    // carries.
    logIn("a@test.com", "test1234");
    host.click("home_img_add");
    waitFor(AddDeviceActivity.class, 1000);
    host.click("Air Purifier");
    waitFor(AddPurifierActivity.class, 1000);
    assertEquals("A8 Air Purifier", text("header_title"));
    host.type("add_purifier_ssid_et", "HomeNet");
    host.type("add_purifier_pw_et", "secret99");
    // Each 600 ms pause spaces the next tap from the previous step on this screen.
    host.waitMs(600);
    host.click("add_purifier_country_rl");
    waitFor(LanguageActivity.class, 1000);
    host.click("中国");
    waitFor(AddPurifierActivity.class, 1000);
    assertEquals("中国", text("add_purifier_country_tv"));
    host.waitMs(600);
    host.click("add_purifier_city_rl");
    waitFor(ChoseCityActivity.class, 1000);
    host.click("北京");
    waitFor(AddPurifierActivity.class, 1000);
    assertEquals("北京", text("add_purifier_city_tv"));
    host.waitMs(600);
    host.click("add_purifier_next_btn");
    waitFor(PurifierConfigureActivity.class, 1000);
    host.click("purifier_config_tv");
    // The 10 s limit covers the whole configure round trip through the cloud, not just a screen
    // change.
    waitFor(PurifierControlActivity.class, 10000);
    assertTrue(cloud.log().contains("DEVICE TWA80101 joined HomeNet for 880001"));
    assertTrue(cloud.deviceNos("a@test.com").contains("TWA80101"));
    // The device record keeps the country and city that were picked, so joining them gives "中国
    // 北京".
    assertEquals("中国 北京", cloud.device("TWA80101").country + " " + cloud.device("TWA80101").city);
    host.back();
    waitFor(HomeActivity.class, 1000);
    // Polls in 100 ms steps for up to 5000 ms until findOrNull stops returning null, because the
    // Home list fills in after its own request.
    for (int t = 0; t < 5000 && findOrNull("Air purifier") == null; t += 100) {
      host.waitMs(100);
    }
    // Checks that the matched view is the row's name text, so a view elsewhere with the same text
    // would fail the test.
    assertEquals(R.id.child_item_tv_name, host.find("Air purifier").getId());
  }

  /**
   * J20: the purifier's popup → re-configure network → the same Wi-Fi step for that purifier → configure: the purifier
   * its user put in setup mode joins and stays the one bound purifier; with no city chosen no address is sent.
   */
  @Test
  public void reconfigureFromThePurifierPopup() {
    // Setting setupDevice makes the cloud report TWA80001 as the joining purifier, so no new
    // device number is created.
    cloud.setupDevice = "TWA80001";
    logIn("a@test.com", "test1234");
    host.click("Living room");
    waitFor(PurifierControlActivity.class, 3000);
    host.click("header_img_setting");
    host.click("reset_net");
    host.click("OK");
    waitFor(AddPurifierActivity.class, 1000);
    // The header shows the purifier's own name here, where the add flow shows the model title.
    assertEquals("Living room", text("header_title"));
    host.type("add_purifier_ssid_et", "HomeNet");
    // No password, country or city is entered before moving on.
    host.waitMs(600);
    host.click("add_purifier_next_btn");
    waitFor(PurifierConfigureActivity.class, 1000);
    assertEquals("Living room", text("header_title"));
    host.click("purifier_config_tv");
    waitFor(PurifierControlActivity.class, 10000);
    assertTrue(cloud.log().contains("DEVICE TWA80001 joined HomeNet for 880001"));
    // The exact list shows the account still has the same two purifiers in the same order: no
    // duplicate and no third entry.
    assertEquals(Arrays.asList("TWA80001", "TWX50002"), cloud.deviceNos("a@test.com"));
    // With no city chosen, no log line may mention the address call.
    assertFalse(cloud.log().stream().anyMatch(l -> l.contains("motifyAddress")));
  }
}
