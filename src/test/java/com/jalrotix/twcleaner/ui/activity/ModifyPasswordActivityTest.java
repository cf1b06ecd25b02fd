package com.jalrotix.twcleaner.ui.activity;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J31: change password from the Mine tab. */
public class ModifyPasswordActivityTest extends CloudTest {

  private void openModifyPassword() {
    logIn("b@test.com", "test5678");
    host.click("rbn_mini");
    host.click("tv_mine_change_secret");
    assertEquals(ModifyPasswordActivity.class, host.top().getClass());
  }

  private void fill(String old, String password, String confirm) {
    host.type("oldPasswordEt", old);
    host.type("passwordEt", password);
    host.type("confirmEt", confirm);
  }

  /** Submits past the screen's guard against quick repeated clicks. */
  private void submit() {
    ShadowToast.reset();
    host.waitMs(500);
    host.click("submitBtn");
  }

  private void submitExpecting(int resId) {
    submit();
    for (int t = 0; t < 5000 && toast() == null; t += 100) host.waitMs(100);
    assertEquals(string(resId), toast());
  }

  /** The change goes to the stand-in; Login follows, where only the new password works. */
  @Test
  public void changedPasswordIsTheOnlyOneThatLogsIn() {
    openModifyPassword();
    fill("test5678", "newpass99", "newpass99");
    submit();
    waitFor(LoginActivity.class, 5000);
    host.type("accountEt", "b@test.com");
    host.type("passwordEt", "test5678");
    ShadowToast.reset();
    host.waitMs(500);
    host.click("loginBtn");
    for (int t = 0; t < 5000 && toast() == null; t += 100) host.waitMs(100);
    assertEquals(string(R.string.ec_5024), toast());
    logIn("b@test.com", "newpass99");
  }

  /** Each field is checked in the code's order before the stand-in is asked; a wrong old password gets its message. */
  @Test
  public void passwordRules() {
    openModifyPassword();
    submitExpecting(R.string.PleaseInputOldPassword);
    fill("test5678", "", "");
    submitExpecting(R.string.PleaseInputPassword);
    fill("test5678", "abc12345", "");
    submitExpecting(R.string.PleaseConfirmPassword);
    fill("test5678", "abc12345", "abc12346");
    submitExpecting(R.string.PasswordNotMatch);
    for (String bad : new String[] {"12345678", "abc12", "abc_12345"}) {
      fill("test5678", bad, bad);
      submitExpecting(R.string.PasswordFormatError);
    }
    assertFalse(cloud.log().toString().contains("modifyPwd"));
    fill("wrong999", "abc12345", "abc12345");
    submitExpecting(R.string.ec_5026);
    assertEquals(ModifyPasswordActivity.class, host.top().getClass());
  }
}
