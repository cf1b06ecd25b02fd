package com.jalrotix.twcleaner.ui.fragment;

import android.content.Intent;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.constant.UrlCst;
import com.jalrotix.twcleaner.ui.activity.AboutUsActivity;
import com.jalrotix.twcleaner.ui.activity.HelpActivity;
import com.jalrotix.twcleaner.ui.activity.HomeActivity;
import com.jalrotix.twcleaner.ui.activity.LoginActivity;
import com.jalrotix.twcleaner.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mine tab (MyInfoFragment): J30 clear cache, J32 check version, J33 log out, J34 help and about us. */
public class MyInfoFragmentTest extends CloudTest {

  private String token;

  private void openMine() {
    logIn("b@test.com", "test5678");
    token = SpUtils.getString("tokenTw", "");
    host.click("rbn_mini");
  }

  private void waitForToast(int resId) {
    for (int t = 0; t < 5000 && !string(resId).equals(toast()); t += 100) host.waitMs(100);
    assertEquals(string(resId), toast());
  }

  private void logOut() {
    host.click("tv_mine_log_out");
    assertEquals(string(R.string.NoticeLogout), text("message"));
    host.click(string(R.string.Confirm));
  }

  /** J30: the size of the app's cache shows; clearing empties the folder and shows "0K". */
  @Test
  public void clearCacheEmptiesTheCacheFolder() throws Exception {
    File cache = RuntimeEnvironment.getApplication().getCacheDir();
    Files.write(new File(cache, "picture.tmp").toPath(), new byte[3 * 1024]);
    openMine();
    assertEquals("3K", text("mine_tv_cache_size"));
    host.click("tv_mine_clear");
    assertEquals("0K", text("mine_tv_cache_size"));
    assertEquals(string(R.string.cleanCacheSuccess), toast());
    assertEquals(0, cache.list().length);
  }

  /** J34: Help and About us open from the Mine tab and go back to it. */
  @Test
  public void helpAndAboutUsOpenAndGoBack() {
    openMine();
    host.click("tv_mine_help");
    assertEquals(HelpActivity.class, host.top().getClass());
    assertEquals(string(R.string.ui_help_text), text("help_tv"));
    host.click("header_backImg");
    assertEquals(HomeActivity.class, host.top().getClass());
    host.click("tv_mine_about_us");
    assertEquals(AboutUsActivity.class, host.top().getClass());
    assertEquals(string(R.string.app_name), text("about_us_name_tv"));
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ui_version, "1.0"), text("about_us_version_tv"));
    host.back();
    assertEquals(HomeActivity.class, host.top().getClass());
  }

  /** J32: with nothing newer the check says so; with a newer version it downloads and hands it to the installer. */
  @Test
  public void checkVersionSaysLatestOrDownloadsAndOffersInstall() {
    openMine();
    host.click("tv_mine_check_version");
    waitForToast(R.string.NoticeUpdate);
    cloud.setAppVersion("2", "twcleaner-2");
    host.click("tv_mine_check_version");
    waitForText("message", string(R.string.ConfirmUpdate), 3000);
    host.click(string(R.string.Confirm));
    waitForText("message", string(R.string.ConfirmInatall), 5000);
    assertTrue(SpUtils.getBoolean("downloadFinish", false));
    host.click(string(R.string.Confirm));
    Intent install = host.outside.get(host.outside.size() - 1);
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("beiangtw.apk", install.getData().getLastPathSegment());
  }

  /** J33: after confirming, the stand-in ends the session and Login shows. */
  @Test
  public void logOutEndsTheSessionAndOpensLogin() throws Exception {
    openMine();
    logOut();
    waitFor(LoginActivity.class, 5000);
    assertTrue(cloud.awaitLog("HTTP /challenger/app/logout", 0));
    assertEquals(token, SpUtils.getString("tokenTw", "")); // the success branch, which clears nothing
  }

  /** J33 failures: no network keeps the user logged in; a refusal drops the token and opens Login. */
  @Test
  public void logOutFailures() {
    openMine();
    String url = UrlCst.LOGOUT;
    UrlCst.LOGOUT = "http://127.0.0.1:9/challenger/app/logout"; // nothing listens there
    try {
      logOut();
      waitForToast(R.string.network_failed);
    } finally {
      UrlCst.LOGOUT = url;
    }
    assertEquals(HomeActivity.class, host.top().getClass());
    assertEquals(token, SpUtils.getString("tokenTw", ""));

    SpUtils.putString("tokenTw", "expired");
    logOut();
    waitFor(LoginActivity.class, 5000);
    assertEquals("", SpUtils.getString("tokenTw", null));
  }
}
