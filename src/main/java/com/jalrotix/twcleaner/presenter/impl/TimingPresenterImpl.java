/*
 * Manages a device's timers by sending list, add, read, change, delete and on/off requests through
 * dealerModel and reporting to the TimingView given at construction. On success each callback
 * calls a view method named after its request. On failure it calls requestFailed with a tag and
 * the message. Only the list and on/off requests have their own tags, getTimingListErr and
 * openCloseTimingErr. Add, detail, change and delete all report under 0, so the view cannot
 * separate those failures by tag.
 */
package com.jalrotix.twcleaner.presenter.impl;

import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.base.BasePresenter;
import com.jalrotix.twcleaner.bean.TimingBean;
import com.jalrotix.twcleaner.bean.TimingDetail;
import com.jalrotix.twcleaner.listener.OnArrayHttpCallbackListener;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.presenter.TimingPresenter;
import com.jalrotix.twcleaner.ui.view.TimingView;

import java.util.List;

public class TimingPresenterImpl extends BasePresenter implements TimingPresenter {

    TimingView timingView;

    public TimingPresenterImpl(TimingView timingView) {
        this.timingView = timingView;
    }

    /**
     * The page number is passed through as given, with no bounds applied here. The list goes to
     * setTimingList as received, and the callback's extra msg strings are ignored.
     */
    @Override
    public void getTimingList(String appTypeUrl, String deviceNo, int page) {

        dealerModel.getTimingList(appTypeUrl, deviceNo, page, new OnArrayHttpCallbackListener<TimingBean>() {
            @Override
            public void onSuccessful(List<TimingBean> list, String... msg) {
                timingView.setTimingList(list);
            }

            @Override
            public void onFailed(String msg) {
                timingView.requestFailed("getTimingListErr", msg);
            }

            @Override
            public void onAuthority() {
            }
        });

    }

    /**
     * The four time strings go out in the order openTime, closeTime, timeZone, timeDate, and none
     * of them are parsed or checked here. The response bean is dropped, so no id for the new timer
     * reaches the view, only true.
     */
    @Override
    public void addTimingSet(String appTypeUrl, String deviceNo, String openTime, String closeTime, String timeZone, String timeDate) {

        dealerModel.addTimingSet(appTypeUrl, deviceNo, openTime, closeTime, timeZone, timeDate, new OnObjectHttpCallbackListener<BaseObjectBean>() {
            @Override
            public void onSuccessful(BaseObjectBean objectBean) {
                timingView.addTimingSet(true);
            }

            @Override
            public void onFailed(String msg) {
                timingView.requestFailed("0", msg);
            }

            @Override
            public void onAuthority() {
            }
        });


    }

    @Override
    public void getTimingDetail(String appTypeUrl, int id) {

        // No token is sent for a detail lookup, only appTypeUrl and id.
        dealerModel.getTimingDetail(appTypeUrl, id, new OnObjectHttpCallbackListener<BaseObjectBean<TimingDetail>>() {
            @Override
            public void onSuccessful(BaseObjectBean<TimingDetail> objectBean) {
                // Only the TimingDetail held in the response's data is handed on.
                timingView.getTimingDetail(objectBean.getData());
            }

            @Override
            public void onFailed(String msg) {
                timingView.requestFailed("0", msg);
            }

            @Override
            public void onAuthority() {
            }
        });

    }

    @Override
    public void changeTimingSet(String appTypeUrl, int id, String openTime, String closeTime, String timeZone, String timeDate) {
        // id is an int here where addTimingSet has the deviceNo String; both go to dealerModel unchanged.
        dealerModel.changeTimingSet(appTypeUrl, id, openTime, closeTime, timeZone, timeDate, new OnObjectHttpCallbackListener<BaseObjectBean>() {
            @Override
            public void onSuccessful(BaseObjectBean objectBean) {
                // As with adding, success sends true and the response body is not read.
                timingView.changeTimingSet(true);
            }

            @Override
            public void onFailed(String msg) {
                timingView.requestFailed("0", msg);
            }

            @Override
            public void onAuthority() {
            }
        });

    }

    @Override
    public void deleteTimingSet(String appTypeUrl, int id) {
        // Deletion names the timer by id alone. On success the view gets true, and nothing here
        // reloads the list.
        dealerModel.deleteTimingSet(appTypeUrl, id, new OnObjectHttpCallbackListener<BaseObjectBean>() {
            @Override
            public void onSuccessful(BaseObjectBean objectBean) {
                timingView.deleteTimingSet(true);
            }

            @Override
            public void onFailed(String msg) {
                timingView.requestFailed("0", msg);
            }

            @Override
            public void onAuthority() {
            }
        });
    }

    @Override
    public void openCloseTiming(String appTypeUrl, int id, int action) {
        // appTypeUrl, id and action go to dealerModel unchanged. The view learns success only as
        // true.
        dealerModel.openCloseTiming(appTypeUrl, id, action, new OnObjectHttpCallbackListener<BaseObjectBean>() {
            @Override
            public void onSuccessful(BaseObjectBean objectBean) {
                timingView.openCloseTimingSet(true);
            }

            @Override
            public void onFailed(String msg) {
                timingView.requestFailed("openCloseTimingErr", msg);
            }

            @Override
            public void onAuthority() {
            }
        });

    }
}
