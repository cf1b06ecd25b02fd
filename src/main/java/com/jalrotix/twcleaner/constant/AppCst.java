/*
 * Shared constants for the app: string tags naming errors and update steps, APK file names, OkHttp
 * media types for request bodies, a success code, a permission request code, and the numbered
 * states of a pull-to-refresh header.
 */
package com.jalrotix.twcleaner.constant;

import okhttp3.MediaType;

public class AppCst {

    public static final String AGNETTY="AirMask";

    public static final String OPENCLOSE_TIMING_ERR="openCloseTimingErr";
    public static final String GETTIMING_LIST_ERR="getTimingListErr";
    public static final String CLEANER_UNLINK="cleanerUnlink";

    public static final String CLEANER_CHANGE_NAME="cleanerChange";
    public static final String CLEANER_M_CHANGE_NAME="cleanerMChange";

    public static final String GET_DEVICE_ERR="getDevices";
    public static final String CLEANER_RESET="cleanerReset";
    public static final String HOME_LOG_OUT="logOut";

    public static final String NEW_VERSION_APK_NAME="beiangtw.apk";
    public static final String OLD_VERSION_APK_NAME="beiangOldtw.apk";
    public static final String LBS_REQ="updateVersion";
    public static final String DO_UPDATE_VERSIN="updateVersion";
    public static final String DO_INSTALL_NEW_VERSION="installNewVersion";

    public static final String appId = "YOUR_APP_ID";
    public static final String clientType = "android";
    /**
     * Both media types are parsed once when the class loads and are reused wherever they are
     * referenced.
     */
    public static final MediaType MT_JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MT_PLAIN = MediaType.parse("text/plain; charset=utf-8");

    /**
     * The success code is held as a string, so a code must be compared as text, not as a number.
     */
    public static final String OK_COOD="8001";
    public static final int REQ_RW_PERMISSION=6001;
    /**
     * 初始拉下状态
     */
    public static final int REFRESH_HEADER_PREPARE = 0;
    /**
     * 拖动推下状态
     */
    public static final int REFRESH_HEADER_DRAG_NOREFRESH = 1;
    /**
     * 开始刷新状态，回到原位置
     */
    public static final int REFRESH_BEGIN = 2;


    /**
     * The refresh states run 0 to 3 in order: prepare, drag, begin and finish.
     */
    public static final int REFRESH_FINISH = 3;
}
