package com.jalrotix.twcleaner.presenter;

/**
 * Device list, sharing and QR ticket calls. Results reach a view, not a return value, so every
 * method is void.
 */
public interface DevicePresenter {
    /**
     * 获取设备列表
     *
     * @param userId    用户ID
     * @param token     token
     * @param mqttToken mqtt token
     */
    void getDevice(String userId, String token, String mqttToken);

    /**
     * 分享设备列表
     *
     * @param userId     用户ID
     * @param token      token
     * @param devices    设备ID
     * @param sharedTo   被分享用户名
     * @param short_name 分享名
     * @param roles      权限
     */
    void shareDevice(String userId, String token, String devices, String sharedTo, String short_name, String roles);

    /**
     * 解析二维码
     *
     * @param userId
     * @param token
     * @param ticket
     */
    void decodeTicket(String userId, String token, String ticket);
}
