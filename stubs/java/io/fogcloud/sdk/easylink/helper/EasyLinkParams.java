// Stand-in for the EasyLink SDK's parameters (the real SDK is not available to the build): the fields the app sets.
package io.fogcloud.sdk.easylink.helper;

public class EasyLinkParams {

    public String ssid;
    public String password;
    public boolean isSendIP;
    /** 给设备的附加数据（userNo + 校验和） */
    public String extraData;
    /** 整个发送过程持续的时间（毫秒） */
    public int runSecond;
    /** 两次发送之间的间隔（毫秒） */
    public int sleeptime;
}
