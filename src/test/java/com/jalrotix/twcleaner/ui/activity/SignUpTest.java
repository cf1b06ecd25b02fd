/*
 * Drives the sign-up screen from the program's start: one test walks through the form's checks in
 * order, each failed attempt raising its own toast, then creates an account and tries to create it
 * again; the other opens the agreement page and goes back. trySignUp fills all three fields, taps
 * sign-up and waits 600 ms, so the toast or screen change is in place before the caller checks it.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.webkit.WebView;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends CloudTest {

  private void trySignUp(String email, String password, String confirm) {
    host.type("emailEt", email);
    host.type("passwordEt", password);
    host.type("confirmEt", confirm);
    host.click("signupBtn");
    host.waitMs(600);
  }

  /** J3: each check of the form, then an account made on the server, back on Login; a second one is refused. */
  @Test
  public void signUpChecksCreatesAccountAndRefusesItTwice() {
    start();
    host.click("signUpBtn");
    host.waitMs(600);
    assertEquals(SignUpActivity.class, host.top().getClass());
    // The inputs are ordered so that each attempt fails one check further along: empty email, bad
    // format, empty password, empty confirm, mismatch, then two refused passwords, digits only and
    // three letters.
    trySignUp("", "", "");
    assertEquals(string(R.string.PleaseInputEmail), toast());
    trySignUp("new@x", "", "");
    assertEquals(string(R.string.EmailFormatError), toast());
    trySignUp("new@test.com", "", "");
    assertEquals(string(R.string.PleaseInputPassword), toast());
    trySignUp("new@test.com", "abc123", "");
    assertEquals(string(R.string.PleaseConfirmPassword), toast());
    trySignUp("new@test.com", "abc123", "abc124");
    assertEquals(string(R.string.PasswordNotMatch), toast());
    trySignUp("new@test.com", "123456", "123456");
    assertEquals(string(R.string.PasswordFormatError), toast());
    trySignUp("new@test.com", "abc", "abc");
    assertEquals(string(R.string.PasswordFormatError), toast());

    // A valid form returns to Login with the new email filled in, and the server stores the
    // password as the string below rather than as typed.
    trySignUp("new@test.com", "abc123", "abc123");
    waitFor(LoginActivity.class, 5000);
    assertEquals(string(R.string.SignupSuccess), toast());
    assertEquals("new@test.com", text("accountEt"));
    assertEquals("E9127669AE41DA83E319FFEE3B3DE314", cloud.account("new@test.com").password);

    // A second sign-up with the same email, even with a different password, is refused with the
    // ec_5021 toast and stays on the sign-up screen, whose form opens with the email already
    // filled.
    host.click("signUpBtn");
    host.waitMs(600);
    assertEquals(SignUpActivity.class, host.top().getClass());
    assertEquals("new@test.com", text("emailEt"));
    trySignUp("new@test.com", "xyz789", "xyz789");
    host.waitMs(1000);
    assertEquals(string(R.string.ec_5021), toast());
    assertEquals(SignUpActivity.class, host.top().getClass());
  }

  /** J4: the agreement link of the sign-up screen shows the bundled page. */
  @Test
  public void agreementShowsBundledPage() throws Exception {
    start();
    host.click("signUpBtn");
    host.waitMs(600);
    assertEquals(SignUpActivity.class, host.top().getClass());
    host.click("tv_user_agreement");
    host.waitMs(600);
    assertEquals(AgreementActivity.class, host.top().getClass());
    assertEquals(string(R.string.UseAgreement), text("header_title"));
    String url = shadowOf((WebView) host.find("uWebView")).getLastLoadedUrl();
    assertEquals("file:///android_asset/xieyi.html", url);
    try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open(url.substring(22))) {
      assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<html"));
    }
    host.click("header_backImg");
    host.waitMs(600);
    assertEquals(SignUpActivity.class, host.top().getClass());
  }
}
