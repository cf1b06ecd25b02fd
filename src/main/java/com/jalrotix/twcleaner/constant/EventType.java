/*
 * Event type names for scanning, update checks, list refreshes, timer switching, unbinding, adding
 * a device, city search, the read/write permission request and guide completion. Every value is
 * distinct, so a receiver can tell events apart by comparing strings.
 */
package com.jalrotix.twcleaner.constant;

public class EventType {

    public static final String ET_SCAN_DEVICE="scanDevice";
    public static final String ET_CHECK_UPDATE="checkUpdate";
    public static final String ET_OLD_UPDATE="oldUpdate";
    public static final String ET_HOME_UPDATE="homeUpdate";

    public static final String ET_LIST_REFRESH="refreshList";
    public static final String ET_CHANGED_CLEAR_B="refreshClearBList";
    public static final String ET_TIMING_SWITCH="timingSwitch";

    public static final String ET_UNLINK_CLEARM="unlinkDeviceM";

    public static final String ET_ADD_DEVICE="addDevice";


    //定位、搜索地址
    public static final String ET_SEARCH_CITY="searchCity";
    //城市地址搜索框没有返回城市列表时清空地址列表
    public static final String ET_SEARCH_CITY_CLEAR="searchCityClear";

    public static final String ET_REQ_RW_PRE="requestRWPer";

    public static final String ET_GUIDE_FINISH="guideFinish";

}
