package com.jalrotix.twcleaner.host;

import android.content.Intent;

import com.jalrotix.twcleaner.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import stubs.cloud.Cloud;

/**
 * The start command (see README): launches SplashActivity from the launcher intent with the cloud
 * stand-in running, then acts as the user from the commands read on standard input, one a line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

  @Test
  public void run() throws Exception {
    Cloud cloud = Cloud.start();
    Host host = new Host();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    host.launch(launcher);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      String[] word = line.trim().split(" ", 3);
      try {
        switch (word[0]) {
          case "screen":
            System.out.print(host.screen());
            break;
          case "type":
            host.type(word[1], word.length > 2 ? word[2] : "");
            break;
          case "click":
            host.click(line.trim().substring(6));
            break;
          case "back":
            host.back();
            break;
          case "wait":
            host.waitMs(Long.parseLong(word[1]));
            break;
          case "shot":
            host.shot(word[1]);
            break;
          case "grant":
            host.grant(line.trim().substring(6).trim().split(" +"));
            break;
          case "drag":
            String[] drag = line.trim().split(" +");
            host.drag(String.join(" ", Arrays.copyOfRange(drag, 1, drag.length - 2)),
                Float.parseFloat(drag[drag.length - 2]), Float.parseFloat(drag[drag.length - 1]));
            break;
          case "restart":
            // The program ends as when its process goes and starts again; what it stored and the stand-in's state stay.
            host.end();
            host.launch(launcher);
            break;
          case "setup":
            // The user puts this purifier in setup mode: it is the one that takes the Wi-Fi data next.
            cloud.setupDevice = word[1];
            break;
          case "bluetooth":
            host.bluetooth("on".equals(word[1]));
            break;
          case "ble":
            host.ble(word[1], word[2]);
            break;
          case "scan":
            // The picture the stand-in scanner (zxing.CaptureActivity) reads next.
            System.setProperty("twcleaner.scan.file", line.trim().substring(5));
            break;
          case "":
            break;
          default:
            System.out.println("unknown command: " + line);
        }
      } catch (RuntimeException e) {
        System.out.println("error: " + e);
      }
      System.out.flush();
    }
  }
}
