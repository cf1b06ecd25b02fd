package com.jalrotix.twcleaner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrotix.twcleaner.host.Host;
import com.jalrotix.twcleaner.ui.activity.HomeActivity;
import com.jalrotix.twcleaner.ui.activity.SplashActivity;
import com.jalrotix.twcleaner.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.Cloud;

import static org.junit.Assert.assertEquals;

/**
 * Base of the tests: the program runs in the host as the start command runs it, against the
 * cloud stand-in (reset to its seed before each test) and the MQTT broker.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTest {

  protected static Cloud cloud;
  protected final Host host = new Host();

  @BeforeClass
  public static void startCloud() {
    cloud = Cloud.start();
  }

  @Before
  public void resetCloud() {
    cloud.reset();
    // Past the first-use guide unless a test asks for it.
    SpUtils.putBoolean("firstUseTw", false);
  }

  /** The program ends with the test, so its screens and MQTT client don't go on into the next. */
  @After
  public void endProgram() {
    host.end();
  }

  /** Starts the program from the launcher and lets the splash delay pass. */
  protected Activity start() {
    host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    host.waitMs(2100);
    return host.top();
  }

  /** From the program's start, logs in on the Login screen as the user would, until Home shows. */
  protected HomeActivity logIn(String email, String password) {
    start();
    host.type("accountEt", email);
    host.type("passwordEt", password);
    host.click("loginBtn");
    return (HomeActivity) waitFor(HomeActivity.class, 5000);
  }

  /** Waits (the clock and real time both running) until the top activity is of that class. */
  protected Activity waitFor(Class<? extends Activity> type, long ms) {
    for (long t = 0; t < ms && !type.isInstance(host.top()); t += 100) {
      host.waitMs(100);
    }
    assertEquals(type, host.top().getClass());
    return host.top();
  }

  /** Waits until a visible view with that id shows the text. */
  protected void waitForText(String id, String text, long ms) {
    for (long t = 0; t < ms; t += 100) {
      View view = findOrNull(id);
      if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
        return;
      }
      host.waitMs(100);
    }
    assertEquals(text, text(id));
  }

  protected View findOrNull(String id) {
    try {
      return host.find(id);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  protected String text(String id) {
    return ((TextView) host.find(id)).getText().toString();
  }

  protected String string(int resId) {
    return RuntimeEnvironment.getApplication().getString(resId);
  }

  protected String toast() {
    return ShadowToast.getTextOfLatestToast();
  }
}
