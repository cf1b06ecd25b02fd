/*
 * Declares every network operation as an asynchronous call with no return value. Each method takes
 * appTypeUrl first, then its request fields, and reports the outcome to the listener passed last.
 * List results from getDeviceList and getTimingList go through OnArrayHttpCallbackListener. Every
 * other result, including getHistoryPm's list, arrives as one value through
 * OnObjectHttpCallbackListener.
 */
package com.jalrotix.twcleaner.model;

import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.bean.CleanerM;
import com.jalrotix.twcleaner.bean.ClearMInfo;
import com.jalrotix.twcleaner.bean.HistoryPmBean;
import com.jalrotix.twcleaner.bean.LoginBean;
import com.jalrotix.twcleaner.bean.TimingBean;
import com.jalrotix.twcleaner.bean.TimingDetail;
import com.jalrotix.twcleaner.listener.OnArrayHttpCallbackListener;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;

import java.util.List;

/**
 * M层：所有网络请求
 */
public interface DealerModel {

    /**
     * Takes the same parameter list and result type as resetPassword.
     */
    void signUp(String appTypeUrl, String language, String loginName, String password, String virifyCode, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    /**
     * Unlike signUp and resetPassword, the result is a LoginBean rather than a BaseObjectBean.
     */
    void login(String appTypeUrl, String language, String loginName, String password, String clientType, String clientId, OnObjectHttpCallbackListener<LoginBean> callbackListener);

    void resetPassword(String appTypeUrl, String language, String loginName, String password, String virifyCode, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    void logOut(String appTypeUrl, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    void submitAddress(String appTypeUrl, String language, String id, String address, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    /**
     * Uses the array listener, so the devices arrive as a List<CleanerM> plus optional messages.
     */
    void getDeviceList(String appTypeUrl, String language, String userId, OnArrayHttpCallbackListener<CleanerM> callbackListener);

    /**
     * The listener is a raw type here, so the compiler does not check what type the success value
     * has.
     */
    void shareDevice(String appTypeUrl, String language, String factoryId, String productId, String deviceId, String userId, OnObjectHttpCallbackListener callbackListener);

    void bindApDvc(String appTypeUrl, String userId, String deviceId, String factoryId, String productId, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    void unLinkDevice(String appTypeUrl, String language, String deviceId, String factoryId, String productId, String userId, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    void modifyName(String appTypeUrl, String language, String deviceId, String factoryId, String productId, String name, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    void getDeviceInfo(String appTypeUrl, String language, String deviceId, OnObjectHttpCallbackListener<BaseObjectBean<ClearMInfo>> callbackListener);

    /**
     * The list comes through the object listener as a single List value, not through the array
     * listener used by getDeviceList.
     */
    void getHistoryPm(String appTypeUrl, String language, String deviceNo, String factoryId, String productId, OnObjectHttpCallbackListener<List<HistoryPmBean>> callbackListener);

    /**
     * Results are paged; the caller passes the page number and gets that page's TimingBean list.
     */
    void getTimingList(String appTypeUrl, String deviceNo, int page, OnArrayHttpCallbackListener<TimingBean> callbackListener);

    /**
     * New entries are addressed by deviceNo. getTimingDetail, changeTimingSet, deleteTimingSet and
     * openCloseTiming instead take an entry's int id.
     */
    void addTimingSet(String appTypeUrl, String deviceNo, String openTime, String closeTime, String timeZone, String timeDate, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    void getTimingDetail(String appTypeUrl, int id, OnObjectHttpCallbackListener<BaseObjectBean<TimingDetail>> callbackListener);

    void changeTimingSet(String appTypeUrl, int id, String openTime, String closeTime, String timeZone, String timeDate, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    void deleteTimingSet(String appTypeUrl, int id, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    /**
     * action is passed through as an int; its accepted values are defined by the server, not here.
     */
    void openCloseTiming(String appTypeUrl, int id, int action, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    void getDeviceTicket(String appTypeUrl, String deviceId, String factoryId, String productId, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    /**
     * Sets a device's location from city and country strings.
     */
    void modifyDvaAddress(String appTypeUrl, String deviceNo, String factoryId, String productId, String city, String country, String language, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener);

    /**
     * Sends ticket and sign, and receives the matching CleanerM wrapped in a BaseObjectBean.
     */
    void decodeTicket(String appTypeUrl, String ticket, String sign, OnObjectHttpCallbackListener<BaseObjectBean<CleanerM>> callbackListener);
}
