/*
 * Checks how ErrorMsgUtil.getErrorMsgByCode turns a server error code into a message: listed codes
 * give their own string resource, other numbers give the default message, and text that is not a
 * number throws NumberFormatException.
 */
package com.jalrotix.twcleaner.util;

import com.jalrotix.twcleaner.CloudTest;
import com.jalrotix.twcleaner.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ErrorMsgUtilTest extends CloudTest {

  @Test
  public void knownCodesGetTheirMessageOthersTheDefault() {
    assertEquals(string(R.string.ec_4001), ErrorMsgUtil.getErrorMsgByCode("4001"));
    assertEquals(string(R.string.ec_5021), ErrorMsgUtil.getErrorMsgByCode("5021"));
    assertEquals(string(R.string.ec_5024), ErrorMsgUtil.getErrorMsgByCode("5024"));
    assertEquals(string(R.string.ec_7013), ErrorMsgUtil.getErrorMsgByCode("7013"));
    // A leading zero still finds ec_5023, so the code is matched as a number, not as text.
    assertEquals(string(R.string.ec_5023), ErrorMsgUtil.getErrorMsgByCode("05023"));
    assertEquals(string(R.string.default_ec_msg), ErrorMsgUtil.getErrorMsgByCode("5025"));
    assertEquals(string(R.string.default_ec_msg), ErrorMsgUtil.getErrorMsgByCode("405"));
    // The space before 4001 is not trimmed, so it fails like null and the empty string.
    for (String notANumber : new String[]{null, "", " 4001"}) {
      try {
        ErrorMsgUtil.getErrorMsgByCode(notANumber);
        fail(notANumber);
      } catch (NumberFormatException expected) {
      }
    }
  }
}
