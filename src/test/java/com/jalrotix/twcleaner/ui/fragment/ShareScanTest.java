package com.jalrotix.twcleaner.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.ui.activity.HomeActivity;
import com.jalrotix.twcleaner.ui.activity.PurifierControlActivity;
import com.jalrotix.twcleaner.util.EncodeUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a purifier as a QR picture (J22) and receiving it by scanning one (J9). */
public class ShareScanTest extends CloudTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void clearScanFile() {
    System.clearProperty("twcleaner.scan.file");
  }

  /** J22 and the ticket's way out: the share dialog shows a QR picture that reads as the server's ticket for the purifier. */
  @Test
  public void sharePurifierAsQrPicture() throws Exception {
    logIn("a@test.com", "test1234");
    host.click("Living room");
    waitFor(PurifierControlActivity.class, 5000);
    host.click("header_img_setting");
    host.click("share_device");
    // the loading dialog (an AlertDialog too) shows until the ticket arrives
    for (long t = 0; t < 5000 && !sharePicture(ShadowAlertDialog.getLatestAlertDialog()); t += 100) {
      host.waitMs(100);
    }
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
    assertEquals(520, picture.getWidth());
    int[] pixels = new int[520 * 520];
    picture.getPixels(pixels, 0, 520, 0, 0, 520, 520);
    String ticket = new MultiFormatReader().decode(
        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(520, 520, pixels)))).getText();
    assertEquals("TWA80001", cloud.ticketDevice(ticket));
  }

  private static boolean sharePicture(AlertDialog dialog) {
    return dialog != null && dialog.findViewById(android.R.id.custom) != null;
  }

  /**
   * J9 and the ticket's way in: the camera permission is asked first; a QR picture without a ticket
   * gets the server's refusal; a shared ticket's picture puts the purifier in the list, watched over MQTT.
   */
  @Test
  public void scanSharedPurifierIntoList() throws Exception {
    String noTicket = folder.newFile().getPath();
    String shared = folder.newFile().getPath();
    assertTrue(EncodeUtil.createQRImage("TWA80001", 520, 520, null, noTicket));
    assertTrue(EncodeUtil.createQRImage(cloud.shareTicket("TWA80001"), 520, 520, null, shared));
    logIn("b@test.com", "test5678");

    host.click("home_img_scan");
    assertEquals(HomeActivity.class, host.top().getClass());
    ShadowActivity.PermissionsRequest asked = shadowOf(host.top()).getLastRequestedPermission();
    assertEquals(801, asked.requestCode);
    assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
    host.grant(Manifest.permission.CAMERA);

    System.setProperty("twcleaner.scan.file", noTicket);
    host.click("home_img_scan");
    for (long t = 0; t < 5000 && !string(R.string.ec_5052).equals(toast()); t += 100) {
      host.waitMs(100);
    }
    assertEquals(string(R.string.ec_5052), toast());
    assertNull(findOrNull("child_item_tv_name"));

    System.setProperty("twcleaner.scan.file", shared);
    host.click("home_img_scan");
    waitForText("child_item_tv_name", "Living room", 5000);
    assertEquals(Collections.singletonList("TWA80001"), cloud.deviceNos("b@test.com"));
    // Its reports reach B too: B's Home asks for its state on B's topic (the stand-in answers a user of the device).
    String ask = "MQTT purifier/app/allDeviceInfo/" + cloud.account("b@test.com").userId + " {\"deviceNo\":\"TWA80001\"";
    for (long t = 0; t < 8000 && cloud.log().stream().noneMatch(l -> l.startsWith(ask)); t += 100) {
      host.waitMs(100);
    }
    assertTrue(cloud.log().stream().anyMatch(l -> l.startsWith(ask)));
  }
}
