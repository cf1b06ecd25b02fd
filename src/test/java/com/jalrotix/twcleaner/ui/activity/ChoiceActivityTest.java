/*
 * Walks the first-use guide by tapping options and its next button. A stored flag forces the guide
 * to show when the app starts. One path downloads an older app and hands it to the installer once
 * storage permissions are granted. The other paths go straight to Login. The tests check which
 * paths clear the first-use flag so that later starts skip the guide.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.ui.dialog.ProgressTextDialog;
import com.jalrotix.twcleaner.util.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J6: the first-use guide (ChoiceActivity and its three pages). */
public class ChoiceActivityTest extends CloudTest {

  /**
   * Setting firstUseTw to true before start() makes the guide the first screen.
   */
  private void firstStart() {
    SpUtils.putBoolean("firstUseTw", true);
    start();
    assertEquals(ChoiceActivity.class, host.top().getClass());
  }

  /**
   * The option has to be selected before next, or the guide stays on the same page with a toast.
   */
  private void choose(String option) {
    host.click(option);
    host.click("nextTv");
  }

  /** Earlier model, version 1: the third page downloads the old app with progress and hands it to the installer. */
  @Test
  public void guideDownloadsTheOldAppForTheInstaller() throws Exception {
    firstStart();
    // Tapping next with nothing chosen gives the "choose one" toast.
    host.click("nextTv");
    assertEquals(string(R.string.pleaseChoseOneSame), toast());
    choose("leftBtn");
    // Going back and choosing again checks that the first page still works after a return.
    host.click("backTv");
    choose("leftBtn");
    choose("oneBtn");
    host.click("downloadBtn");
    host.grant(Manifest.permission.READ_EXTERNAL_STORAGE); // writing still refused
    assertEquals(string(R.string.HasNoWRPermission), toast());
    host.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ProgressTextDialog progress = (ProgressTextDialog) ShadowDialog.getLatestDialog();
    // Polls for up to 5000 ms until the progress dialog closes at the end of the download.
    for (int t = 0; t < 5000 && progress.isShowing(); t += 100) host.waitMs(100);
    assertFalse(progress.isShowing());
    assertTrue(cloud.awaitLog("HTTP /download/app.apk", 0));
    assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_text_tv)).getText().toString());
    Intent install = host.outside.get(host.outside.size() - 1);
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The installer receives the file named beiangOldtw.apk, which is also checked on external
    // storage.
    assertEquals("beiangOldtw.apk", install.getData().getLastPathSegment());
    assertTrue(new File(Environment.getExternalStorageDirectory(), "beiangOldtw.apk").length() > 0);
    // The download path leaves firstUseTw true, so the guide would show again on the next start.
    assertTrue(SpUtils.getBoolean("firstUseTw", true));
  }

  /** A current model, or an earlier one at version 3, goes to Login; later starts skip the guide. */
  @Test
  public void choicesLeadToLoginAndLaterStartsSkipTheGuide() {
    firstStart();
    choose("leftBtn");
    choose("threeBtn");
    assertEquals(LoginActivity.class, host.top().getClass());
    // Reaching Login through the guide clears firstUseTw.
    assertFalse(SpUtils.getBoolean("firstUseTw", true));
    firstStart();
    choose("rightBtn");
    assertEquals(LoginActivity.class, host.top().getClass());
    // Started again without setting the flag, the app opens Login directly.
    start();
    assertEquals(LoginActivity.class, host.top().getClass());
  }
}
