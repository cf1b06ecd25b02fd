/*
 * Endpoint URLs, each built by joining a base host to a port and path. Account paths use port 9011
 * under /challenger, device paths use 9001 under /columbia, and timer paths use 9081 under /mqtt
 * on TIMINGBASE. The fields are static but not final, and each URL is built once when the class
 * initializes.
 */
package com.jalrotix.twcleaner.constant;

public class UrlCst {

    /**
     * The URLs below copy BASE during class initialization. Assigning BASE later leaves them
     * unchanged, and BASE must stay declared above them because static initializers run top to
     * bottom.
     */
    public static String BASE = "http://app.cleaner.example";

    /**
     * This is a private base used only by the timer URLs. It holds the same host as BASE, but
     * editing it moves only the timer requests.
     */
    private static String TIMINGBASE="http://app.cleaner.example";

    public static String FORGETPSWD = BASE+":9011/challenger/app/forgetPwd";

    public static String LOGIN = BASE+":9011/challenger/app/login";

    /**
     * SIGN_UP stops at the path prefix and names no action.
     */
    public static String SIGN_UP = BASE+":9011/challenger/app/";

    public static String MODIFYPSWD = BASE+":9011/challenger/app/modifyPwd";

    public static String LOGOUT = BASE+":9011/challenger/app/logout";

    public static String APPVERSION = BASE+":9011/challenger/app/checkAppVersion";

    public static String USERADDRESS = BASE+":9011/challenger/app/motifyAddress";

    public static String SHAREDEVICE = BASE+":9001/columbia/app/shareDevice";

    public static String DVCINFO = BASE+":9001/columbia/app/searchDvcInfo";

    public static String MODIFYNAME = BASE+":9001/columbia/app/motifyName";

    public static String HISTORY = BASE+":9001/columbia/app/searchHistoryBight";

    public static String UNLINK = BASE+":9001/columbia/dvc/unbindDvc";

    public static String MODIFYDVC_ADDRESS = BASE+":9001/columbia/app/motifyAddress";

    public static String USERDEVICE = BASE+":9001/columbia/app/getUserDevice";

    public static String GETDVCQRCODE = BASE+":9001/columbia/app/shareTicket";

    public static String DECODEQRCODE = BASE+":9001/columbia/app/decodeTicket";

    //定时开关机列表
    public static String GETTMINGLIST = TIMINGBASE+":9081/mqtt/dvcTime/getByPage";
    //新增定时开关机时间
    public static String ADDTIMINGSET =TIMINGBASE+":9081/mqtt/dvcTime/add";
    //查询开关机定时设置
    public static String GETINMINGDETAIL =TIMINGBASE+":9081/mqtt/dvcTime/init";
    //修改定时开关机时间
    public static String CHANGETIMINGSET = TIMINGBASE+":9081/mqtt/dvcTime/edit";
    //删除定时开关机
    public static String DELETETIMINGSET = TIMINGBASE+":9081/mqtt/dvcTime/del";
    //开关机定时开关
    public static String OPENCLOSETIMINGSET= TIMINGBASE+":9081/mqtt/dvcTime/able";

    /**
     * The binding URL sits on the device port 9001, although it is declared after the timer group.
     */
    public static String APBINDDEVICE=BASE+":9001/columbia/app/bindService";
}
