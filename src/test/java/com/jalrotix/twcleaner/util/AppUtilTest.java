package com.jalrotix.twcleaner.util;

import android.content.Intent;
import android.os.Environment;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.bean.CleanerM;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J8: the version check and download (AppUtil.checkNewVersion, doVersionUpdate) as Home's start joins them. */
public class AppUtilTest extends CloudTest {

  private void waitForToast(int resId) {
    for (int t = 0; t < 5000 && !string(resId).equals(toast()); t += 100) host.waitMs(100);
    assertEquals(string(resId), toast());
  }

  /** Starts the program (Home checks the version at its start) and waits for that prompt. */
  private void restartExpecting(int resId) {
    logIn("b@test.com", "test5678");
    waitForText("message", string(resId), 3000);
  }

  /** Starts the program and gives the check time to answer: no prompt comes. */
  private void restartExpectingNoPrompt() {
    logIn("b@test.com", "test5678");
    host.waitMs(1000);
    assertNull(findOrNull("message"));
  }

  /** J8: at Home's start a newer version is offered; confirming downloads it and offers its install. */
  @Test
  public void homeStartOffersNewVersionThenItsInstall() {
    cloud.setAppVersion("2", "twcleaner-2");
    restartExpecting(R.string.ConfirmUpdate);
    host.click(string(R.string.Confirm));
    waitForText("message", string(R.string.ConfirmInatall), 5000);
    host.click(string(R.string.Confirm));
    Intent install = host.outside.get(host.outside.size() - 1);
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("beiangtw.apk", install.getData().getLastPathSegment());

    restartExpecting(R.string.ConfirmInatall); // the downloaded package is the offered version
    host.click(string(R.string.Cancel));
    cloud.setAppVersion("3", "twcleaner-3");
    restartExpecting(R.string.ConfirmUpdate); // the download is older than the offer
    host.click(string(R.string.Cancel));
    cloud.setAppVersion("1", "twcleaner-1");
    restartExpectingNoPrompt(); // not newer than this build; the download is forgotten
    assertFalse(SpUtils.getBoolean("downloadFinish", true));
  }

  /** The download's failures at Home (the file is gone, the file cannot be written), then a cancelled offer. */
  @Test
  public void homeDownloadFailuresAndCancel() {
    cloud.setAppVersion("2", "twcleaner-2");
    restartExpecting(R.string.ConfirmUpdate);
    cloud.setAppVersion("2", "twcleaner-2b");
    host.click(string(R.string.Confirm));
    waitForToast(R.string.downloadApkFailed);
    assertTrue(new File(Environment.getExternalStorageDirectory(), "beiangtw.apk").mkdirs());
    restartExpecting(R.string.ConfirmUpdate);
    host.click(string(R.string.Confirm));
    waitForToast(R.string.downloadApkErr);
    restartExpecting(R.string.ConfirmUpdate);
    host.click(string(R.string.Cancel));
    restartExpectingNoPrompt(); // cancelled: not offered again
  }

  private static CleanerM purifier(String no, String name, String desc) {
    CleanerM m = new CleanerM();
    m.setDeviceNo(no);
    m.setDeviceName(name);
    m.setDvcModel("TWA8");
    m.setDesc(desc);
    return m;
  }

  /** J11's list-change check: the same rows are no change; another device, name, description or count is. */
  @Test
  public void compareListSeesEachChange() {
    List<CleanerM> shown = Arrays.asList(purifier("D1", "Hall", "PM2.5 35µg/m³"), purifier("D2", "Bed", null));
    assertTrue(AppUtil.compareList(shown, Arrays.asList(purifier("D1", "Hall", "PM2.5 35µg/m³"), purifier("D2", "Bed", null))));
    assertFalse(AppUtil.compareList(shown, Arrays.asList(purifier("D1", "Hall", "PM2.5 35µg/m³"), purifier("D3", "Bed", null))));
    assertFalse(AppUtil.compareList(shown, Arrays.asList(purifier("D1", "Hall", "PM2.5 35µg/m³"), purifier("D2", "Kid", null))));
    assertFalse(AppUtil.compareList(shown, Arrays.asList(purifier("D1", "Hall", null), purifier("D2", "Bed", null))));
    assertFalse(AppUtil.compareList(shown, Arrays.asList(purifier("D1", "Hall", "PM2.5 35µg/m³"))));
    assertFalse(AppUtil.compareList(new ArrayList<>(), null));
  }
}
