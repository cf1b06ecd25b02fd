package com.jalrotix.twcleaner.ui.activity;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashTest extends CloudTest {

  /** Ends the program and starts it again. */
  private void restart() {
    host.end();
    start();
  }

  /** J1: with "remember password" ticked the next start logs in by itself; a refused one lands on Login. */
  @Test
  public void rememberedAccountLogsInAtStartAndRefusalLandsOnLogin() {
    start();
    host.type("accountEt", "b@test.com");
    host.type("passwordEt", "test5678");
    host.click("rb_login_save_secret");
    host.click("loginBtn");
    waitFor(HomeActivity.class, 5000);

    int seen = cloud.log().size();
    restart();
    waitFor(HomeActivity.class, 5000);
    String request = cloud.log().get(seen);
    assertTrue(request, request.startsWith("HTTP /challenger/app/login ")
        && request.contains("\"loginName\":\"b@test.com\"") && request.contains("F889709B75A5BBC49A3C05281DFE0EEE"));

    cloud.account("b@test.com").password = "0";
    restart();
    waitFor(LoginActivity.class, 5000);
    assertEquals(string(R.string.ec_5024), toast());
    assertEquals("test5678", text("passwordEt"));
  }
}
