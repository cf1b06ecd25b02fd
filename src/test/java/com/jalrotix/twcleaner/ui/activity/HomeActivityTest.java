package com.jalrotix.twcleaner.ui.activity;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;

import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home after login: its three tabs (J7, J29) and the hand-over to a purifier's screen (J12). */
public class HomeActivityTest extends CloudTest {


  /** J7 / J29: Device, Mall and Mine switch the title and the content; the Mall loads the shop's page. */
  @Test
  public void tabsSwitchTitleAndContent() {
    logIn("a@test.com", "test1234");
    assertEquals(string(R.string.home_device_t), text("home_tv_title"));
    assertNotNull(host.find("device_recycler"));
    assertNotNull(host.find("home_img_scan"));

    host.click("rbn_mall");
    assertEquals(string(R.string.home_mall_t), text("home_tv_title"));
    assertEquals("https://mall.example/mhome", shadowOf((WebView) host.find("mWebView")).getLastLoadedUrl());
    assertEquals(WebSettings.LOAD_DEFAULT, ((WebView) host.find("mWebView")).getSettings().getCacheMode());
    assertNull(findOrNull("device_recycler"));
    assertNull(findOrNull("home_img_scan"));
    assertNull(findOrNull("home_img_add"));

    host.click("rbn_mini");
    assertEquals(string(R.string.home_personal_t), text("home_tv_title"));
    assertEquals("a@test.com", text("mine_tv_name"));
    assertNull(findOrNull("mWebView"));

    host.click("rbn_device");
    assertEquals(string(R.string.home_device_t), text("home_tv_title"));
    assertNotNull(host.find("device_recycler"));
    assertNotNull(host.find("home_img_add"));
    assertNull(findOrNull("mine_tv_name"));
  }

  /** J12: a purifier's row opens its screen with its id and model; back on Home the list stays live, a repeated report too. */
  @Test
  public void tappingPurifierHandsOverWithItsExtras() throws Exception {
    logIn("a@test.com", "test1234");
    waitForText("child_item_tv_desc", "PM2.5 35µg/m³", 8000);
    host.click("Bedroom");
    Activity control = waitFor(PurifierControlActivity.class, 3000);
    assertEquals("TWX50002", control.getIntent().getStringExtra("deviceMIdTw"));
    assertEquals("X5", control.getIntent().getStringExtra("choseDeviceTypeTw"));

    long queries = getAllQueries();
    host.back();
    waitFor(HomeActivity.class, 3000);
    for (int t = 0; t < 8000 && getAllQueries() == queries; t += 100) host.waitMs(100);
    host.waitMs(500); // its answer
    Cloud.Device living = cloud.device("TWA80001");
    living.pm = "60";
    living.publish();
    living.publish(); // the same report again before the list's next refresh
    Thread.sleep(300);
    waitForText("child_item_tv_desc", "PM2.5 60µg/m³", 8000);
  }

  /** How often the app asked the stand-in for Living room's full state. */
  private static long getAllQueries() {
    return cloud.log().stream().filter(l -> l.contains("allDeviceInfo") && l.contains("TWA80001")).count();
  }
}
