/*
 * Opens password reset from Login, carrying over the typed account. It then tries empty,
 * malformed, unknown and known emails, and ends back on Login once the reset succeeds.
 */
package com.jalrotix.twcleaner.ui.activity;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgotTest extends CloudTest {

  /**
   * Each attempt types, taps reset and waits 600 ms so that the toast can appear.
   */
  private void tryReset(String email) {
    host.type("emailEt", email);
    host.click("resetBtn");
    host.waitMs(600);
  }

  /** J5: the checks, an unknown email refused by the server, a known one reset and back on Login. */
  @Test
  public void resetChecksRefusesUnknownEmailThenReturnsToLogin() throws Exception {
    start();
    host.type("accountEt", "someone@test.com");
    host.click("forgotTv");
    host.waitMs(600);
    assertEquals(ForgotActivity.class, host.top().getClass());
    // The email typed on Login is carried over to the reset form.
    assertEquals("someone@test.com", text("emailEt"));
    tryReset("");
    assertEquals(string(R.string.PleaseInputEmail), toast());
    tryReset("b@test");
    assertEquals(string(R.string.EmailFormatError), toast());
    tryReset("nobody@test.com");
    // The extra wait gives the cloud's refusal time to come back as a toast.
    host.waitMs(1000);
    assertEquals(string(R.string.ec_5023), toast());
    assertEquals(ForgotActivity.class, host.top().getClass());

    tryReset("b@test.com");
    waitFor(LoginActivity.class, 5000);
    assertEquals(string(R.string.ResetPasswordSuccess), toast());
    assertEquals("b@test.com", text("accountEt"));
    // The request body starts with a language field; awaitLog is given 0 as its second argument.
    assertTrue(cloud.awaitLog("HTTP /challenger/app/forgetPwd {\"language\":", 0));
  }
}
