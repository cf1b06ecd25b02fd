/*
 * Turns a numeric error code received as a string into a localized message from the app's string
 * resources. getErrorMsgByCode parses the code and starts from a generic default message. When the
 * number equals one of the EC_ constants, it replaces the default with the matching ec_ string
 * resource, so each constant pairs with exactly one resource. The shared Resources field is read
 * once when the class loads, so the App instance must already exist before any member here is
 * first touched.
 */
package com.jalrotix.twcleaner.util;

import android.content.res.Resources;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;

public class ErrorMsgUtil {

    /**
     * Each value equals the number in its own name and appears as one case in getErrorMsgByCode. A
     * new code therefore needs a constant, a case and a string resource, or callers keep getting
     * the default message for it.
     */
    public static final int EC_4001 = 4001;
    public static final int EC_4002 = 4002;
    public static final int EC_4012 = 4012;
    public static final int EC_5001 = 5001;
    public static final int EC_5021 = 5021;
    public static final int EC_5023 = 5023;
    public static final int EC_5024 = 5024;
    public static final int EC_5026 = 5026;
    public static final int EC_5027 = 5027;
    public static final int EC_5051 = 5051;
    public static final int EC_5052 = 5052;
    public static final int EC_5053 = 5053;
    public static final int EC_5054 = 5054;
    public static final int EC_5055 = 5055;
    public static final int EC_5056 = 5056;
    public static final int EC_5057 = 5057;
    public static final int EC_5058 = 5058;
    public static final int EC_5059 = 5059;
    public static final int EC_5060 = 5060;
    public static final int EC_5061 = 5061;
    public static final int EC_5062 = 5062;
    public static final int EC_5063 = 5063;
    public static final int EC_5064 = 5064;
    public static final int EC_5065 = 5065;
    public static final int EC_5066 = 5066;
    public static final int EC_6001 = 6001;
    public static final int EC_6102 = 6102;
    public static final int EC_6105 = 6105;
    public static final int EC_6106 = 6106;
    public static final int EC_6107 = 6107;
    public static final int EC_6108 = 6108;
    public static final int EC_6109 = 6109;
    public static final int EC_7011 = 7011;
    public static final int EC_7012 = 7012;
    public static final int EC_7013 = 7013;
    public static final int EC_8001 = 8001;

    /**
     * Fetched once during class initialization from the App singleton and reused by every lookup.
     * If App.getApp() returned null at that moment, the static initializer would throw and the
     * class would fail to initialize.
     */
    public static Resources resources = App.getApp().getResources();

    /**
     * Maps a code string to its message text. The string must hold a decimal int.
     */
    public static String getErrorMsgByCode(String errorCode) {
        // Integer.parseInt accepts an optional sign and leading zeros, so "+5023" and "05023" both
        // give 5023. A null, blank, space-padded or non-numeric string throws
        // NumberFormatException to the caller instead of yielding the default message.
        int EC = Integer.parseInt(errorCode);
        // Looked up before the switch so any number without a case, for example "4003", returns
        // this generic text unchanged.
        String msg = resources.getString(R.string.default_ec_msg);
        // Example: "6105" parses to 6105, matches EC_6105 and returns R.string.ec_6105. Every case
        // ends in break, so at most one resource replaces the default.
        switch (EC) {
            case EC_4001:
                msg = resources.getString(R.string.ec_4001);
                break;
            case EC_4002:
                msg = resources.getString(R.string.ec_4002);
                break;
            case EC_4012:
                msg = resources.getString(R.string.ec_4012);
                break;
            case EC_5001:
                msg = resources.getString(R.string.ec_5001);
                break;
            case EC_5021:
                msg = resources.getString(R.string.ec_5021);
                break;
            case EC_5023:
                msg = resources.getString(R.string.ec_5023);
                break;
            case EC_5024:
                msg = resources.getString(R.string.ec_5024);
                break;
            case EC_5026:
                msg = resources.getString(R.string.ec_5026);
                break;
            case EC_5027:
                msg = resources.getString(R.string.ec_5027);
                break;
            case EC_5051:
                msg = resources.getString(R.string.ec_5051);
                break;
            case EC_5052:
                msg = resources.getString(R.string.ec_5052);
                break;
            case EC_5053:
                msg = resources.getString(R.string.ec_5053);
                break;
            case EC_5054:
                msg = resources.getString(R.string.ec_5054);
                break;
            case EC_5055:
                msg = resources.getString(R.string.ec_5055);
                break;
            case EC_5056:
                msg = resources.getString(R.string.ec_5056);
                break;
            case EC_5057:
                msg = resources.getString(R.string.ec_5057);
                break;
            case EC_5058:
                msg = resources.getString(R.string.ec_5058);
                break;
            case EC_5059:
                msg = resources.getString(R.string.ec_5059);
                break;
            case EC_5060:
                msg = resources.getString(R.string.ec_5060);
                break;
            case EC_5061:
                msg = resources.getString(R.string.ec_5061);
                break;
            case EC_5062:
                msg = resources.getString(R.string.ec_5062);
                break;
            case EC_5063:
                msg = resources.getString(R.string.ec_5063);
                break;
            case EC_5064:
                msg = resources.getString(R.string.ec_5064);
                break;
            case EC_5065:
                msg = resources.getString(R.string.ec_5065);
                break;
            case EC_5066:
                msg = resources.getString(R.string.ec_5066);
                break;
            case EC_6001:
                msg = resources.getString(R.string.ec_6001);
                break;
            case EC_6102:
                msg = resources.getString(R.string.ec_6102);
                break;
            case EC_6105:
                msg = resources.getString(R.string.ec_6105);
                break;
            case EC_6106:
                msg = resources.getString(R.string.ec_6106);
                break;
            case EC_6107:
                msg = resources.getString(R.string.ec_6107);
                break;
            case EC_6108:
                msg = resources.getString(R.string.ec_6108);
                break;
            case EC_6109:
                msg = resources.getString(R.string.ec_6109);
                break;
            case EC_7011:
                msg = resources.getString(R.string.ec_7011);
                break;
            case EC_7012:
                msg = resources.getString(R.string.ec_7012);
                break;
            case EC_7013:
                msg = resources.getString(R.string.ec_7013);
                break;
            case EC_8001:
                msg = resources.getString(R.string.ec_8001);
                break;
            // Numbers with no case arrive here and keep the default message set before the switch.
            default:
                break;
        }
        return msg;
    }

}
