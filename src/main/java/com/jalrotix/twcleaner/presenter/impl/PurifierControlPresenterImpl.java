package com.jalrotix.twcleaner.presenter.impl;

import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.base.BasePresenter;
import com.jalrotix.twcleaner.bean.ClearMInfo;
import com.jalrotix.twcleaner.bean.HistoryPmBean;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.presenter.PurifierControlPresenter;
import com.jalrotix.twcleaner.ui.view.PurifierControlView;

import java.util.List;

/**
 * Forwards control-screen requests to dealerModel and reports each outcome to pView. Every failure
 * goes to requestFailed(msg) without a tag.
 */
public class PurifierControlPresenterImpl extends BasePresenter implements PurifierControlPresenter {

    PurifierControlView pView;

    public PurifierControlPresenterImpl(PurifierControlView pView) {
        this.pView = pView;
    }


    @Override
    public void unLink(String userId, String token, String deviceId, String token2, String token3, String token4) {
        // The three extra token arguments are passed on in the same order, so swapping them
        // changes what the request sends.
        dealerModel.unLinkDevice(userId, token, deviceId, token2, token3, token4, new
                OnObjectHttpCallbackListener<BaseObjectBean>() {
                    @Override
                    public void onSuccessful(BaseObjectBean objectBean) {
                        // unLink and modifyName give the view nothing on success; the response
                        // bean is dropped.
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

    @Override
    public void modifyName(String userId, String token, String deviceId, String token1, String token2, String token3) {
        dealerModel.modifyName(userId, token, deviceId, token1, token2, token3, new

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

    @Override
    public void getDeviceInfo(String userId, String token, String deviceId) {
        dealerModel.getDeviceInfo(userId, token, deviceId, new OnObjectHttpCallbackListener<BaseObjectBean<ClearMInfo>>() {
            @Override
            public void onSuccessful(BaseObjectBean<ClearMInfo> objectBean) {
                // Only the data part of the response reaches the view.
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

    @Override
    public void getPmHistory(String userId, String token, String deviceId2, String start_time, String end_time) {
        // This response is a bare list, not a BaseObjectBean, so it goes to the view as it is.
        dealerModel.getHistoryPm(userId, token, deviceId2, start_time, end_time, new OnObjectHttpCallbackListener<List<HistoryPmBean>>() {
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
     * @param userId
     * @param token
     * @param deviceId
     * @param progress
     */
    @Override
    public void getDvcTicket(String userId, String token, String deviceId, String progress) {
        dealerModel.getDeviceTicket(userId, token, deviceId, progress, new OnObjectHttpCallbackListener<BaseObjectBean>() {
            @Override
            public void onSuccessful(BaseObjectBean objectBean) {
                // The ticket is read from the message field of the response, not the data field.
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
