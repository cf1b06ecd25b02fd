/*
 * Checks that a first start with no saved account ends on Login, with the account and password
 * fields present.
 */
package com.jalrotix.twcleaner.ui.activity;

import com.jalrotix.twcleaner.CloudTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends CloudTest {

  @Test
  public void withNoSavedAccountSplashHandsOverToLogin() {
    start();
    assertEquals(LoginActivity.class, host.top().getClass());
    assertNotNull(host.find("accountEt"));
    assertNotNull(host.find("passwordEt"));
  }
}
