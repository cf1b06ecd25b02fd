package com.jalrotix.twcleaner.ui.activity;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurifierConfigureActivityTest extends CloudTest {

  /** From Home's add icon or the empty list's link to the configure screen with network HomeNet / secret99. */
  private void toConfigure(String addView) {
    host.waitMs(600);
    host.click(addView);
    host.click("Air Purifier");
    waitFor(AddPurifierActivity.class, 1000);
    host.type("add_purifier_ssid_et", "HomeNet");
    host.type("add_purifier_pw_et", "secret99");
    host.click("add_purifier_next_btn");
    waitFor(PurifierConfigureActivity.class, 1000);
  }

  /** Runs the clock (not real time) for the code's timeouts. */
  private void idle(long seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    host.pump();
  }

  /** J10 (empty list's link), J13 AP mode: hotspot, frame to the purifier, its answer, back to home Wi-Fi, dvcBind. */
  @Test
  public void apModeBindsThePurifierThroughItsHotspot() {
    logIn("b@test.com", "test5678");
    toConfigure("no_device_tv");
    host.click("purifier_config_rb_wifi");
    host.click("purifier_config_tv");
    waitFor(PurifierControlActivity.class, 15000);
    assertTrue(cloud.log().contains("DEVICE TWA80101 joined HomeNet for 880002"));
    assertEquals(List.of("TWA80101"), cloud.deviceNos("b@test.com"));
    WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    List<String> joined = new ArrayList<>();
    for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
      joined.add(c.SSID);
    }
    assertEquals(List.of("\"ExampleAp%BA18*&-\"", "\"HomeNet\""), joined);
  }

  /**
   * AP frame building and the CRC check, against a scripted purifier on the hotspot address: the frame is
   * 7f01 ssidLen pwLen ssid pw userNo CRC-16; a reply with a wrong CRC is not acknowledged, a right one
   * gets 7f0a; with no dvcBind by the timeout the app binds over REST (bindService) and opens the purifier.
   */
  @Test
  public void apFrameAndCrcWithScriptedPurifier() throws Exception {
    logIn("b@test.com", "test5678");
    toConfigure("no_device_tv");
    ServerSocket server = new ServerSocket(5120, 1, InetAddress.getByName("127.0.0.2"));
    System.setProperty("ap.device.host", "127.0.0.2");
    try {
      host.click("purifier_config_rb_wifi");
      host.click("purifier_config_tv");
      server.setSoTimeout(5000);
      try (Socket s = server.accept()) {
        s.setSoTimeout(5000);
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        // 7f01, 07 08, "HomeNet", "secret99", "880002", CRC-16/MODBUS high byte first
        assertArrayEquals(hex("7F010708486F6D654E6574736563726574393938383030303212C8"), read(in, 27));
        byte[] reply = hex("7F0210000001200000085457413830313031BF17"); // 7f02 factoryId productId "TWA80101" CRC
        reply[reply.length - 1] ^= 1;
        out.write(reply);
        out.flush();
        host.waitMs(3500);
        assertEquals(0, in.available());
        reply[reply.length - 1] ^= 1;
        out.write(reply);
        out.flush();
        for (int t = 0; t < 3000 && in.available() < 2; t += 100) {
          host.waitMs(100);
        }
        assertArrayEquals(hex("7F0A"), read(in, 2));
      }
    } finally {
      System.setProperty("ap.device.host", "127.0.0.1");
      server.close();
    }
    idle(60);
    waitFor(PurifierControlActivity.class, 5000);
    assertEquals(List.of("TWA80101"), cloud.deviceNos("b@test.com"));
  }

  /** A purifier silent past 8 s: the app reconnects (refused, then again) and still reads the answer and acknowledges it. */
  @Test
  public void apAnswerAfterReconnect() throws Exception {
    logIn("b@test.com", "test5678");
    toConfigure("no_device_tv");
    System.setProperty("ap.device.host", "127.0.0.2");
    try {
      ServerSocket server = new ServerSocket(5120, 1, InetAddress.getByName("127.0.0.2"));
      host.click("purifier_config_rb_wifi");
      host.click("purifier_config_tv");
      server.setSoTimeout(5000);
      Socket first = server.accept();
      read(first.getInputStream(), 27);
      server.close(); // the hotspot stops answering: the reconnect at 8 s is refused
      host.waitMs(11000);
      server = new ServerSocket(5120, 1, InetAddress.getByName("127.0.0.2"));
      server.setSoTimeout(100);
      Socket s = null;
      for (int t = 0; t < 5000 && s == null; t += 100) {
        try {
          s = server.accept();
        } catch (SocketTimeoutException e) {
          host.waitMs(100);
        }
      }
      server.close();
      s.setSoTimeout(5000);
      InputStream in = s.getInputStream();
      read(in, 27);
      s.getOutputStream().write(hex("7F0210000001200000085457413830313031BF17"));
      for (int t = 0; t < 3000 && in.available() < 2; t += 100) {
        host.waitMs(100);
      }
      assertArrayEquals(hex("7F0A"), read(in, 2));
      first.close();
      s.close();
    } finally {
      System.setProperty("ap.device.host", "127.0.0.1");
    }
  }

  /** J13 error paths: AP mode with location off → its toast, nothing started; a purifier that never answers → ConfigureFailure 60 s after the last tap. */
  @Test
  public void noLocationAndNoAnswer() {
    logIn("b@test.com", "test5678");
    toConfigure("no_device_tv");
    LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    shadowOf(location).setLocationEnabled(false);
    host.click("purifier_config_rb_wifi");
    host.click("purifier_config_tv");
    assertEquals(string(R.string.ap_set_req_loca_per), toast());
    assertNull(findOrNull("loadingTv"));
    idle(30);
    System.setProperty("easylink.device", "127.0.0.1:9");
    try {
      host.click("purifier_config_rb_ezlink");
      host.click("purifier_config_tv");
      idle(20);
      host.back(); // the loading dialog; then configure again
      host.click("purifier_config_tv");
      idle(45);
      assertNotNull(findOrNull("loadingTv"));
      idle(16);
    } finally {
      System.clearProperty("easylink.device");
    }
    assertEquals(string(R.string.ConfigureFailure), toast());
    assertNull(findOrNull("loadingTv"));
    assertEquals(PurifierConfigureActivity.class, host.top().getClass());
    assertFalse(cloud.deviceNos("b@test.com").contains("TWA80101"));
  }

  private static byte[] read(InputStream in, int n) throws Exception {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    while (b.size() < n) {
      int c = in.read();
      if (c < 0) {
        break;
      }
      b.write(c);
    }
    return b.toByteArray();
  }

  private static byte[] hex(String s) {
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++) {
      b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    }
    return b;
  }
}
