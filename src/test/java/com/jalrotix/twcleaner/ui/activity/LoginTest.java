/*
 * Exercises Login's form checks and a refused password, and checks which session values are stored
 * after a successful login. A second test shows that when the cloud no longer knows the session,
 * the next device request closes Home and returns to Login.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.ui.fragment.DeviceFragment;
import com.jalrotix.twcleaner.util.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends CloudTest {

  /**
   * Waits 600 ms after each tap so that the toast or the screen change can appear.
   */
  private void tryLogIn(String email, String password) {
    host.type("accountEt", email);
    host.type("passwordEt", password);
    host.click("loginBtn");
    host.waitMs(600);
  }

  /** J2: the form's checks, a refused password, then the right one stores the session and opens Home. */
  @Test
  public void logInChecksRefusesWrongPasswordThenOpensHome() {
    start();
    tryLogIn("", "");
    assertEquals(string(R.string.PleaseInputAccount), toast());
    tryLogIn("b@test.com", "");
    assertEquals(string(R.string.inputPassword), toast());
    tryLogIn("b@test", "test5678");
    assertEquals(string(R.string.EmailFormatError), toast());
    // A valid password for another account is refused with the server's error message.
    tryLogIn("b@test.com", "test1234");
    host.waitMs(1000);
    assertEquals(string(R.string.ec_5024), toast());
    assertEquals(LoginActivity.class, host.top().getClass());

    tryLogIn("b@test.com", "test5678");
    waitFor(HomeActivity.class, 5000);
    // After success, the name, user id, user number and token are stored, while the password is
    // stored as an empty string.
    assertEquals("b@test.com", SpUtils.getString("userNameTw", null));
    assertEquals("1002", SpUtils.getString("userIdTw", null));
    assertEquals("880002", SpUtils.getString("userNoTw", null));
    assertFalse(SpUtils.getString("tokenTw", "").isEmpty());
    assertEquals("", SpUtils.getString("userPwTw", null));
  }

  /** A reply with code 405 (the server no longer knows the session) closes Home and opens Login. */
  @Test
  public void expiredSessionSendsUserBackToLogin() {
    FragmentActivity home = logIn("b@test.com", "test5678");
    // Clearing the cloud's state makes the stored token unknown to it.
    cloud.reset();
    ((DeviceFragment) home.getSupportFragmentManager().findFragmentByTag("device")).toGetDevices();
    // toGetDevices is called directly on the fragment tagged "device" to send a request without
    // any tap.
    waitFor(LoginActivity.class, 5000);
    // Home has to be destroyed, not just hidden under Login.
    assertTrue(home.isDestroyed());
  }
}
