/*
 * Calls DealerModelImpl against the cloud started by CloudTest and checks both the callbacks and
 * the JSON bodies the cloud logged. Answer waits on the host clock for the single success or
 * failure callback. lastBody finds the newest logged request for an endpoint.
 */
package com.jalrotix.twcleaner.model.impl;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.bean.LoginBean;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class DealerModelImplTest extends CloudTest {

  private final DealerModelImpl model = new DealerModelImpl();

  /** Records the one answer a call gets: the bean on success, the message on failure. */
  private class Answer<T> implements OnObjectHttpCallbackListener<T> {
    T bean;
    String failed;

    Answer<T> await() {
      // Polls every 50 ms of host time, at most 100 times, and returns even without an answer,
      // leaving both fields null.
      for (int t = 0; t < 5000 && bean == null && failed == null; t += 50) {
        host.waitMs(50);
      }
      return this;
    }

    @Override
    public void onSuccessful(T t) {
      bean = t;
    }

    @Override
    public void onFailed(String msg) {
      failed = msg;
    }

    /**
     * Authority callbacks are not recorded, so a call answered that way looks unanswered to await.
     */
    @Override
    public void onAuthority() {
    }
  }

  /** The JSON body of the last request the stand-in got on that endpoint. */
  private JSONObject lastBody(String endpoint) throws Exception {
    List<String> log = cloud.log();
    for (int i = log.size() - 1; i >= 0; i--) {
      // Log entries hold "HTTP ", the endpoint, a space and then the body. The substring skips the
      // endpoint length plus 6 characters, so for /challenger/app/login (21) the JSON starts at
      // index 27.
      if (log.get(i).startsWith("HTTP " + endpoint + " ")) {
        return new JSONObject(log.get(i).substring(endpoint.length() + 6));
      }
    }
    throw new AssertionError("no request to " + endpoint + " in " + log);
  }

  @Test
  public void bodiesCarryOnlyTheFieldsTheirRulesAdmit() throws Exception {
    Answer<BaseObjectBean> a = new Answer<>();
    // With registerAbroad the body gets appType 1, and a null code leaves virifyCode out entirely.
    model.signUp("registerAbroad", "en", "c@test.com", "PW", null, a);
    assertNotNull(a.await().bean);
    JSONObject body = lastBody("/challenger/app/registerAbroad");
    assertEquals(1, body.getInt("appType"));
    assertEquals("c@test.com", body.getString("loginName"));
    assertFalse(body.has("virifyCode"));

    a = new Answer<>();
    // An empty code, unlike null, is still sent as an empty virifyCode.
    model.signUp("registerAbroad", "en", "d@test.com", "PW", "", a);
    assertNotNull(a.await().bean);
    assertEquals("", lastBody("/challenger/app/registerAbroad").getString("virifyCode"));

    // Without "registerAbroad" no appType; that path is none of the server's: a transport failure, "-1".
    a = new Answer<>();
    model.signUp("register", "en", "e@test.com", "PW", null, a);
    assertEquals("-1", a.await().failed);
    assertFalse(lastBody("/challenger/app/register").has("appType"));

    a = new Answer<>();
    // An empty password and a null code leave only two fields, one of them language.
    model.resetPassword("/appId/YOUR_APP_ID", "en", "b@test.com", "", null, a);
    assertNotNull(a.await().bean);
    body = lastBody("/challenger/app/forgetPwd");
    assertEquals(2, body.length());
    assertEquals("en", body.getString("language"));

    a = new Answer<>();
    // With both given, the password and virifyCode go into the same endpoint's body.
    model.resetPassword("/appId/YOUR_APP_ID", "en", "b@test.com", "NEWPW", "1234", a);
    assertNotNull(a.await().bean);
    body = lastBody("/challenger/app/forgetPwd");
    assertEquals("NEWPW", body.getString("password"));
    assertEquals("1234", body.getString("virifyCode"));
  }

  @Test
  public void code8001IsSuccessOtherCodesFailWithTheirMessage() throws Exception {
    Answer<LoginBean> ok = new Answer<>();
    // Success is the 8001 code, and the bean carries the account's id and user number as strings.
    model.login("/appId/YOUR_APP_ID", "en", "b@test.com", "F889709B75A5BBC49A3C05281DFE0EEE", "android", "", ok);
    LoginBean bean = ok.await().bean;
    assertEquals("8001", bean.getCode());
    assertEquals("1002", bean.getId());
    assertEquals("880002", bean.getUserNo());
    JSONObject body = lastBody("/challenger/app/login");
    assertEquals("android", body.getString("clientType"));
    // An empty clientId is still sent, as an empty string.
    assertEquals("", body.getString("clientId"));

    Answer<LoginBean> refused = new Answer<>();
    model.login("/appId/YOUR_APP_ID", "en", "b@test.com", "WRONG", "android", "", refused);
    // A refused login reaches onFailed with the message from the ec_5024 resource, and no bean is
    // recorded.
    assertEquals(string(R.string.ec_5024), refused.await().failed);
    assertNull(refused.bean);
  }
}
