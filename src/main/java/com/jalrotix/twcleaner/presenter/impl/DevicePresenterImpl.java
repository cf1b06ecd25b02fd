/*
 * Forwards requests for the device list, device sharing and ticket decoding to the inherited
 * dealerModel, and relays each outcome to the DeviceView given at construction. Each method builds
 * an anonymous callback. On success it hands the parsed result to the view. On failure it calls
 * requestFailed with a tag and the message. Results arrive only through these callbacks, never as
 * return values.
 */
package com.jalrotix.twcleaner.presenter.impl;

import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.base.BasePresenter;
import com.jalrotix.twcleaner.bean.CleanerM;
import com.jalrotix.twcleaner.listener.OnArrayHttpCallbackListener;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.presenter.DevicePresenter;
import com.jalrotix.twcleaner.ui.view.DeviceView;

import java.util.List;

public class DevicePresenterImpl extends BasePresenter implements DevicePresenter {

    DeviceView deviceView;

    public DevicePresenterImpl(DeviceView deviceView) {
        this.deviceView = deviceView;
    }

    /**
     * The three arguments go to getDeviceList in order as appTypeUrl, language and userId. The
     * list reaches the view as received, and any extra msg strings are ignored.
     */
    @Override
    public void getDevice(String appTypeUrl, String language, String userId) {

        dealerModel.getDeviceList(appTypeUrl, language, userId, new OnArrayHttpCallbackListener<CleanerM>() {
            @Override
            public void onSuccessful(List<CleanerM> list, String... msg) {
                deviceView.getDevice(list);
            }

            @Override
            public void onFailed(String msg) {
                // Only a list failure gets its own tag, getDevices. Sharing and decoding both
                // report under 0.
                deviceView.requestFailed("getDevices", msg);

            }

            @Override
            public void onAuthority() {
            }
        });
    }

    /**
     * The six strings are forwarded in this order: appTypeUrl, language, factoryId, productId,
     * deviceId, userId. The response body is dropped, so the view only learns that sharing
     * succeeded.
     */
    @Override
    public void shareDevice(String appTypeUrl, String language, String factoryId, String productId, String deviceId,
                            String userId) {


        dealerModel.shareDevice(appTypeUrl, language, factoryId, productId, deviceId, userId, new OnObjectHttpCallbackListener<BaseObjectBean>() {
            @Override
            public void onSuccessful(BaseObjectBean objectBean) {
                deviceView.shareDevices();
            }

            @Override
            public void onFailed(String msg) {
                deviceView.requestFailed("0", msg);
            }

            @Override
            public void onAuthority() {
            }
        });


    }


    /**
     * The ticket and sign are sent as given. On success only the CleanerM in the response's data
     * is passed to the view.
     */
    @Override
    public void decodeTicket(String appTypeUrl, String ticket, String sign) {
        dealerModel.decodeTicket(appTypeUrl, ticket, sign, new OnObjectHttpCallbackListener<BaseObjectBean<CleanerM>>() {
            @Override
            public void onSuccessful(BaseObjectBean<CleanerM> objectBean) {
                deviceView.decodeTicket(objectBean.getData());
            }

            @Override
            public void onFailed(String msg) {
                deviceView.requestFailed("0", msg);
            }

            @Override
            public void onAuthority() {
            }
        });

    }

}
