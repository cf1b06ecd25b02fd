package com.jalrotix.twcleaner.presenter;

/**
 * Control-screen requests for one device. Every failure goes to a single requestFailed(msg) on the
 * view, with no tag saying which call failed.
 */
public interface PurifierControlPresenter {

    /**
     * deviceId   设备ID
     * token
     */

    void unLink(String userId, String token, String deviceId, String token2, String token3, String token4);

    /**
     * 修改名称
     *
     * @param userId
     * @param token
     * @param deviceId
     * @param token1
     * @param token2
     * @param token3
     */

    void modifyName(String userId, String token, String deviceId, String token1, String token2, String token3);

    /**
     * 获取机器一些参数
     *
     * @param userId
     * @param token
     * @param deviceId
     */
    void getDeviceInfo(String userId, String token, String deviceId);

    /**
     * 获取pm2.5历史记录
     *
     * @param userId     用户ID
     * @param token      token
     * @param deviceId2  设备Id2
     * @param start_time 开始时间
     * @param end_time   结束时间
     */
    void getPmHistory(String userId, String token, String deviceId2, String start_time, String end_time);

    /**
     * 获取DvcTicket
     *
     * @param userId
     * @param token
     * @param deviceId
     * @param progress
     */
    void getDvcTicket(String userId, String token, String deviceId, String progress);
}
