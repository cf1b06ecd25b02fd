/*
 * Handles the requests for one purifier: unlinking, renaming, reading device parameters, fetching
 * PM history and getting a device ticket. Each goes through dealerModel, and its callback reports
 * to the PurifierControlView given at construction. On success the callback calls a view method
 * named after the request. Every failure calls the same one-argument requestFailed with only the
 * message, so the view cannot tell from its arguments which request failed.
 */
package com.jalrotix.twcleaner.presenter.impl;

import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.base.BasePresenter;
import com.jalrotix.twcleaner.bean.ClearMInfo;
import com.jalrotix.twcleaner.bean.HistoryPmBean;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.presenter.PurifierControlPresenter;
import com.jalrotix.twcleaner.ui.view.PurifierControlView;

import java.util.List;

public class PurifierControlPresenterImpl extends BasePresenter implements PurifierControlPresenter {

    /**
     * Set once by the constructor and read by every callback below.
     */
    PurifierControlView pView;

    public PurifierControlPresenterImpl(PurifierControlView pView) {
        this.pView = pView;
    }


    @Override
    public void unLink(String appTypeUrl, String language, String deviceId, String factoryId, String productId, String userId) {
        // The three extra arguments are passed on in the same order, so swapping them
        // changes what the request sends.
        dealerModel.unLinkDevice(appTypeUrl, language, deviceId, factoryId, productId, userId, new
                OnObjectHttpCallbackListener<BaseObjectBean>() {
                    @Override
                    public void onSuccessful(BaseObjectBean objectBean) {
                        // The response body is not read, so the view only learns that the unlink
                        // went through.
                        pView.unLink();
                    }

                    @Override
                    public void onFailed(String msg) {
                        pView.requestFailed(msg);
                    }

                    @Override
                    public void onAuthority() {
                    }
                });

    }

    /**
     * As in unLink, deviceId, factoryId, productId and the new name go out by position. The view's
     * modifyName gets no arguments, so the new name is not echoed back from the response.
     */
    @Override
    public void modifyName(String appTypeUrl, String language, String deviceId, String factoryId, String productId, String name) {
        dealerModel.modifyName(appTypeUrl, language, deviceId, factoryId, productId, name, new

                OnObjectHttpCallbackListener<BaseObjectBean>() {
                    @Override
                    public void onSuccessful(BaseObjectBean objectBean) {
                        pView.modifyName();
                    }

                    @Override
                    public void onFailed(String msg) {
                        pView.requestFailed(msg);
                    }

                    @Override
                    public void onAuthority() {
                    }
                });

    }

    /**
     * Only the ClearMInfo held in the response's data reaches the view, and the rest of the bean
     * is dropped.
     */
    @Override
    public void getDeviceInfo(String appTypeUrl, String language, String deviceId) {
        dealerModel.getDeviceInfo(appTypeUrl, language, deviceId, new OnObjectHttpCallbackListener<BaseObjectBean<ClearMInfo>>() {
            @Override
            public void onSuccessful(BaseObjectBean<ClearMInfo> objectBean) {
                pView.getDeviceInfo(objectBean.getData());
            }

            @Override
            public void onFailed(String msg) {
                pView.requestFailed(msg);
            }

            @Override
            public void onAuthority() {
            }
        });
    }

    /**
     * The listener here is typed on List<HistoryPmBean>, so the history arrives as the whole
     * result of an object callback rather than through the array callback. It goes to the view
     * unchanged. deviceNo, factoryId and productId are forwarded in that order.
     */
    @Override
    public void getPmHistory(String appTypeUrl, String language, String deviceNo, String factoryId, String productId) {
        dealerModel.getHistoryPm(appTypeUrl, language, deviceNo, factoryId, productId, new OnObjectHttpCallbackListener<List<HistoryPmBean>>() {
            @Override
            public void onSuccessful(List<HistoryPmBean> historyPmBeen) {
                pView.getHistoryPm(historyPmBeen);
            }

            @Override
            public void onFailed(String msg) {
                pView.requestFailed(msg);
            }

            @Override
            public void onAuthority() {
            }
        });
    }

    /**
     * 获取Ticket
     *
     * @param appTypeUrl
     * @param deviceId
     * @param factoryId
     * @param productId
     */
    @Override
    public void getDvcTicket(String appTypeUrl, String deviceId, String factoryId, String productId) {
        // Unlike the other requests in this class, no language argument is sent. The ticket handed
        // to the view is the response's msg string from getMsg, not anything from its data.
        dealerModel.getDeviceTicket(appTypeUrl, deviceId, factoryId, productId, new OnObjectHttpCallbackListener<BaseObjectBean>() {
            @Override
            public void onSuccessful(BaseObjectBean objectBean) {
                pView.getDvcTicket(objectBean.getMsg());
            }

            @Override
            public void onFailed(String msg) {
                pView.requestFailed(msg);
            }

            @Override
            public void onAuthority() {
            }
        });
    }
}
