/*
 * Sends the app's account, device, address, history and timer requests to the server and reports
 * each outcome to a caller-supplied listener, one method per request. Most methods put their
 * arguments into a JSONObject, wrap it as a JSON RequestBody and call the matching ApiService
 * method with a URL made of a UrlCst path plus the appTypeUrl suffix; a few send their parameters
 * as call arguments with no body. Each request runs on a new background thread and is observed on
 * the Android main thread, so every listener callback arrives on the UI thread. Errors thrown by
 * the stream reach the listener as onFailed("-1"). Parsed responses succeed only when their code
 * equals the shared success code; any other code is turned into a message by ErrorMsgUtil.
 */
package com.jalrotix.twcleaner.model.impl;

import android.util.Log;

import com.jalrotix.twcleaner.base.BaseArrayBean;
import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.base.MyObserver;
import com.jalrotix.twcleaner.bean.CleanerM;
import com.jalrotix.twcleaner.bean.ClearMInfo;
import com.jalrotix.twcleaner.bean.HistoryPmBean;
import com.jalrotix.twcleaner.bean.LoginBean;
import com.jalrotix.twcleaner.bean.TimingBean;
import com.jalrotix.twcleaner.bean.TimingDetail;
import com.jalrotix.twcleaner.bean.TimingListBaseBean;
import com.jalrotix.twcleaner.constant.AppCst;
import com.jalrotix.twcleaner.constant.UrlCst;
import com.jalrotix.twcleaner.http.ApiService;
import com.jalrotix.twcleaner.http.RetrofitUtils;
import com.jalrotix.twcleaner.listener.OnArrayHttpCallbackListener;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.model.DealerModel;
import com.jalrotix.twcleaner.util.ErrorMsgUtil;

import java.net.UnknownHostException;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds no per-request state: every method builds its own body and observer, and the only shared
 * fields are the constants, the public noHeader array and the composite subscription. Calls are
 * independent of each other and may be made in any order.
 */
public class DealerModelImpl implements DealerModel {

    private static final String TAG = "==DealerModelImpl==";
    /**
     * Compared as SUCCESS_CODE.equals(code), with the constant on the left, so a response whose
     * code is null falls into the failure branch instead of throwing.
     */
    private static final String SUCCESS_CODE = AppCst.OK_COOD;
    /**
     * Passed to RetrofitUtils.newInstance only by login; every other request uses the no-argument
     * newInstance(). Because the array is public and its element can be written, any change to
     * noHeader[0] changes what every later login passes.
     */
    public static final boolean noHeader[] = {false};
    /**
     * Only unsubscribe reads it; none of the request methods in this class add the Subscription
     * returned by subscribe to it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Registers an account; the response bean goes to the listener unchanged when its code is the
     * success code.
     */
    @Override
    public void signUp(String appTypeUrl, String language, String loginName, String password, String virifyCode, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("language", language);
            object.put("loginName", loginName);
            object.put("password", password);
            // The appType field is added only for suffixes containing "registerAbroad"; for
            // example, a suffix without that text sends only language, loginName, password and the
            // optional code.
            if (appTypeUrl.contains("registerAbroad"))
                object.put("appType", 1);
            // A null verification code leaves the field out, but an empty string is still sent as
            // an empty value, unlike resetPassword, which drops both null and empty.
            if (virifyCode != null)
                object.put("virifyCode", virifyCode);
        } catch (JSONException e) {
            // A JSONException is only printed; the request still goes out with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }
        // Logs only the full request URL, not the body, so the password is not written to the log
        // here.
        Log.e(TAG, "===signUp====" + UrlCst.SIGN_UP+appTypeUrl);
        // AppCst.MT_JSON supplies the media type; object.toString() renders the fields as compact
        // JSON text.
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());

        // The target URL is the UrlCst path followed by the appTypeUrl suffix, so the same
        // endpoint can be reached under different app-type variants. subscribeOn moves the network
        // call onto a fresh thread and observeOn delivers onNext and onError on the main thread,
        // where listeners may touch views.
        RetrofitUtils.newInstance().create(ApiService.class).signUp(UrlCst.SIGN_UP+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // The MyObserver handling runs before the listener is told, here and in
                        // every observer below.
                        super.onError(e);
                        // Stream errors of every kind, such as no network, a timeout or an
                        // unparsable body, collapse into the same "-1" text, so the listener
                        // cannot tell them apart.
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        // Only the code decides success; the rest of the bean, including its data,
                        // is passed through untouched.
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            // A non-success code is mapped to a user-facing message before it
                            // reaches the listener, so onFailed receives either "-1" or a mapped
                            // message.
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Logs a user in and hands the full LoginBean to the listener on success; what the bean
     * carries is left to the caller.
     */
    @Override
    public void login(String appTypeUrl, String language, String loginName, String password, String clientType, String clientId, final OnObjectHttpCallbackListener<LoginBean> callbackListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("language", language);
            object.put("loginName", loginName);
            object.put("password", password);
            // Android's JSONObject.put with a null value removes the key, so a null clientType or
            // clientId is simply absent from the body.
            object.put("clientType", clientType);
            object.put("clientId", clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "====login====" + UrlCst.LOGIN+appTypeUrl);
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());

        // The only request built with the noHeader array; its element is false unless some other
        // code has written it.
        RetrofitUtils.newInstance(noHeader).create(ApiService.class).login(UrlCst.LOGIN+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<LoginBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(LoginBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Sends a password-reset request; the same call can carry a new password, a verification code,
     * both or neither.
     */
    @Override
    public void resetPassword(String appTypeUrl, String language, String loginName, String password, String virifyCode, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("language", language);
            object.put("loginName", loginName);
            // Null and empty strings are both treated as absent, so for example password "" with
            // virifyCode "1234" sends language, loginName and only the code.
            if (password != null && !"".equals(password))
                object.put("password", password);
            if (virifyCode != null && !"".equals(virifyCode))
                object.put("virifyCode", virifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "=====resetPassword=====" + UrlCst.FORGETPSWD+appTypeUrl);
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());

        RetrofitUtils.newInstance().create(ApiService.class).resetPassword(UrlCst.FORGETPSWD+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Logs the user out with a bare request: the URL is the only input and no body is built.
     */
    @Override
    public void logOut(String appTypeUrl, OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        Log.e(TAG, "=====logOut====" + UrlCst.LOGOUT+appTypeUrl);

        // The ApiService call takes only the URL, so any session identification must come from
        // what RetrofitUtils attaches.
        RetrofitUtils.newInstance().create(ApiService.class).logout(UrlCst.LOGOUT+appTypeUrl)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The listener is not declared final, which is allowed because it is
                        // effectively final when the anonymous observer captures it.
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Saves an address for the given id and reports the server's verdict through the listener.
     */
    @Override
    public void submitAddress(String appTypeUrl, String language, String id, String address, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("language", language);
            object.put("id", id);
            object.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());

        // The path is UrlCst.USERADDRESS on its own; appTypeUrl is not appended for this request.
        RetrofitUtils.newInstance().create(ApiService.class).submitAddress(UrlCst.USERADDRESS, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // The log line marks the failure before the superclass and listener are
                        // called, so it appears even if a later step throws.
                        Log.e(TAG, "======submitAddressErr=====");
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Fetches the user's devices and delivers the list itself, not the wrapper bean, to an array
     * listener.
     */
    @Override
    public void getDeviceList(String appTypeUrl, String language, String userId, final OnArrayHttpCallbackListener<CleanerM> callbackListener) {
        JSONObject object = new JSONObject();
        try {
            // The body holds only userId; language is accepted by the signature but is not written
            // into the body.
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the body and the URL are logged, which helps match a server-side failure to the
        // exact request.
        Log.e(TAG, "=====getDeviceList=====" + object.toString());
        Log.e(TAG, "======getDeviceList====" + UrlCst.USERDEVICE+appTypeUrl);
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());

        RetrofitUtils.newInstance().create(ApiService.class).getDeviceList(UrlCst.USERDEVICE+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseArrayBean<CleanerM>>() {
                    @Override
                    public void onError(Throwable e) {
                        // getLocalizedMessage may be null, in which case the log line ends with
                        // the text null.
                        Log.e(TAG, "=====getDeviceListErr======" + e.getLocalizedMessage());
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseArrayBean<CleanerM> baseArrayBean) {
                        super.onNext(baseArrayBean);
                        if (SUCCESS_CODE.equals(baseArrayBean.getCode())) {
                            // getData() unwraps the BaseArrayBean, so the listener receives the
                            // CleanerM list directly, for example an empty list when the server
                            // returns no devices.
                            callbackListener.onSuccessful(baseArrayBean.getData());
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseArrayBean.getCode()));
                        }
                    }
                });

    }


    /**
     * Shares a device with another user; the listener is a raw OnObjectHttpCallbackListener, so
     * the bean is passed without a type argument.
     */
    @Override
    public void shareDevice(String appTypeUrl, String language, String factoryId, String productId, String deviceId, String userId, final OnObjectHttpCallbackListener callbackListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("language", language);
            object.put("factoryId", factoryId);
            object.put("productId", productId);
            object.put("deviceId", deviceId);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole body is logged untagged before the tagged URL line.
        Log.e(TAG, object.toString());
        Log.e(TAG, "=====shareDevice=====" + UrlCst.SHAREDEVICE+appTypeUrl);
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());

        RetrofitUtils.newInstance().create(ApiService.class).shareDevice(UrlCst.SHAREDEVICE+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "=====shareDevice=====" + e.getLocalizedMessage());
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            // On a non-success code the server's own msg is logged, while the
                            // listener gets the ErrorMsgUtil mapping of the code instead.
                            Log.e(TAG, "=====shareDevice=====" + baseObjectBean.getMsg());
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }

                    }
                });
    }

    /**
     * Binds a device to the user; the body carries the user plus the factory, product and device
     * identifiers that name the device.
     */
    @Override
    public void bindApDvc(String appTypeUrl, String userId, String deviceId, String factoryId, String productId, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {

        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("deviceId", deviceId);
            object.put("factoryId", factoryId);
            object.put("productId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "=====bindApDvc=====" + object.toString());
        Log.e(TAG, "=====bindApDvc=====" + UrlCst.APBINDDEVICE+appTypeUrl);
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());

        // This calls ApiService.bindDevice on the APBINDDEVICE path; the method name differs from
        // the constant, so both must be followed when changing the endpoint.
        RetrofitUtils.newInstance().create(ApiService.class).bindDevice(UrlCst.APBINDDEVICE+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "=====bindApDvc=====" + e.getLocalizedMessage());
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            // Logs the server message for failed binds; the listener still
                            // receives only the mapped message.
                            Log.e(TAG, "=====bindApDvc=====" + baseObjectBean.getMsg());
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }

                    }
                });
    }

    /**
     * Removes a device from the user's account, using the same five fields as shareDevice but a
     * different endpoint.
     */
    @Override
    public void unLinkDevice(String appTypeUrl, String language, String deviceId, String factoryId, String productId, String userId, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {

        JSONObject object = new JSONObject();
        try {
            object.put("language", language);
            object.put("factoryId", factoryId);
            object.put("productId", productId);
            object.put("deviceId", deviceId);
            object.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the request body only; unlike most methods here, the URL is not logged.
        Log.e(TAG, object.toString());
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());

        RetrofitUtils.newInstance().create(ApiService.class).unLinkDevice(UrlCst.UNLINK+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Renames a device; the device is identified by factoryId, productId and deviceId, and the new
     * name travels in the name field.
     */
    @Override
    public void modifyName(String appTypeUrl, String language, String deviceId, String factoryId, String productId, String name, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("language", language);
            object.put("factoryId", factoryId);
            object.put("productId", productId);
            object.put("deviceId", deviceId);
            object.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No log lines are written for this request, so the body and URL cannot be seen in the
        // log.
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());
        RetrofitUtils.newInstance().create(ApiService.class).modifyName(UrlCst.MODIFYNAME+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Loads details of one device; on success the listener gets the whole
     * BaseObjectBean<ClearMInfo>, so it must call getData() itself.
     */
    @Override
    public void getDeviceInfo(String appTypeUrl, String language, String deviceId, final OnObjectHttpCallbackListener<BaseObjectBean<ClearMInfo>> callbackListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("language", language);
            object.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());
        // The observer is typed BaseObjectBean<ClearMInfo>, which tells the converter how to parse
        // the data field.
        RetrofitUtils.newInstance().create(ApiService.class).getDeviceInfo(UrlCst.DVCINFO+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean<ClearMInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean<ClearMInfo> baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }


    /**
     * Loads past PM readings for a device number and passes the list to an object listener typed
     * List<HistoryPmBean>, not to an array listener.
     */
    @Override
    public void getHistoryPm(String appTypeUrl, String language, String deviceNo, String factoryId, String productId, final OnObjectHttpCallbackListener<List<HistoryPmBean>> callbackListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("language", language);
            object.put("deviceNo", deviceNo);
            object.put("factoryId", factoryId);
            object.put("productId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The two log lines record the request parameters and URL for the history call.
        Log.e(TAG, "==获取历史pm值参数==" + object.toString());
        Log.e(TAG, "==获取历史pm值Url==" + UrlCst.HISTORY+appTypeUrl);
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());
        RetrofitUtils.newInstance().create(ApiService.class).getHistoryPm(UrlCst.HISTORY+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseArrayBean<HistoryPmBean>>() {

                    @Override
                    public void onNext(BaseArrayBean<HistoryPmBean> baseArrayBean) {
                        super.onNext(baseArrayBean);
                        if (SUCCESS_CODE.equals(baseArrayBean.getCode())) {
                            // Only the list inside the BaseArrayBean reaches the listener; the
                            // wrapper's code and msg are dropped once the code check passes.
                            callbackListener.onSuccessful(baseArrayBean.getData());
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseArrayBean.getCode()));
                        }
                    }

                    // Declared after onNext, but the order of the overrides has no effect on which
                    // callback runs.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                });
    }

    //获取定时器列表
    @Override
    public void getTimingList(String appTypeUrl, String deviceNo, int page, final OnArrayHttpCallbackListener<TimingBean> callbackListener) {
        // Requests one page of a device's timers; the body holds just the device number and the
        // page.
        JSONObject object = new JSONObject();
        try {
            object.put("deviceNo", deviceNo);
            // The page is sent as a JSON string, not a number; for example page 2 becomes
            // "page":"2".
            object.put("page", String.valueOf(page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "====getTimingList=====" + object.toString());
        Log.e(TAG, "====getTimingList=====" + UrlCst.GETTMINGLIST+appTypeUrl);
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());
        RetrofitUtils.newInstance().create(ApiService.class).getTimingList(UrlCst.GETTMINGLIST+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<TimingListBaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(TimingListBaseBean timingListBaseBean) {
                        super.onNext(timingListBaseBean);
                        if (SUCCESS_CODE.equals(timingListBaseBean.getCode())) {
                            // The response wraps a paged object, so the timers are taken from
                            // getData().getRecords() before reaching the listener.
                            callbackListener.onSuccessful(timingListBaseBean.getData().getRecords());
                        } else {
                            // Failure maps the code like the other calls, so a paging request that
                            // fails looks the same to the listener as any other failure.
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(timingListBaseBean.getCode()));
                        }
                    }
                });
    }

    //设置定时
    @Override
    public void addTimingSet(String appTypeUrl, String deviceNo, String openTime, String closeTime, String timeZone, String timeDate, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        // Creates a timer for a device; all five fields are strings, so their formats are whatever
        // the caller supplies.
        JSONObject object = new JSONObject();
        try {
            object.put("deviceNo", deviceNo);
            object.put("openTime", openTime);
            object.put("closeTime", closeTime);
            object.put("timeZone", timeZone);
            object.put("timeDate", timeDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the body is logged; the URL for this request is not.
        Log.e(TAG, "====addTimingSet=====" + object.toString());
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());
        RetrofitUtils.newInstance().create(ApiService.class).addTimingSet(UrlCst.ADDTIMINGSET+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            // A success code alone is not enough: the data must also equal true.
                            // true is autoboxed to Boolean.TRUE, so only a Boolean true value
                            // passes; a string "true" would fail.
                            if (baseObjectBean.getData().equals(true)) {
                                callbackListener.onSuccessful(baseObjectBean);
                            } else {
                                // When the code is success but data is not true, the listener
                                // receives the server's raw msg instead of a mapped message.
                                callbackListener.onFailed(baseObjectBean.getMsg());
                            }
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Fetches one timer by its numeric id; the listener gets the whole
     * BaseObjectBean<TimingDetail>.
     */
    @Override
    public void getTimingDetail(String appTypeUrl, int id, final OnObjectHttpCallbackListener<BaseObjectBean<TimingDetail>> callbackListener) {

        // The id is passed as an argument to the ApiService method, so no JSON body is built.
        RetrofitUtils.newInstance().create(ApiService.class).getTimingDetail(UrlCst.GETINMINGDETAIL+appTypeUrl, id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean<TimingDetail>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean<TimingDetail> baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }


    //修改定时
    @Override
    public void changeTimingSet(String appTypeUrl, int id, String openTime, String closeTime, String timeZone, String timeDate, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        // Updates an existing timer; it sends the same time fields as addTimingSet but identifies
        // the timer by id instead of device number.
        JSONObject object = new JSONObject();
        try {
            // The id is put as an int, so it goes out as a JSON number, unlike the page field in
            // getTimingList.
            object.put("id", id);
            object.put("openTime", openTime);
            object.put("closeTime", closeTime);
            object.put("timeZone", timeZone);
            object.put("timeDate", timeDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the body and the URL are logged for the update.
        Log.e(TAG, "==changeTimingSet==" + object.toString());
        Log.e(TAG, "==changeTimingSet==" + UrlCst.CHANGETIMINGSET+appTypeUrl);
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());
        RetrofitUtils.newInstance().create(ApiService.class).changeTimingSet(UrlCst.CHANGETIMINGSET+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            // As with creation, the update counts as done only when the data is
                            // also Boolean true; otherwise the server msg goes to onFailed.
                            if (baseObjectBean.getData().equals(true)) {
                                callbackListener.onSuccessful(baseObjectBean);
                            } else {
                                callbackListener.onFailed(baseObjectBean.getMsg());
                            }
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Deletes a timer by id with no body, applying the same data-must-be-true check to the
     * response.
     */
    @Override
    public void deleteTimingSet(String appTypeUrl, int id, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        Log.e(TAG, "=====deleteTimingSet====" + UrlCst.DELETETIMINGSET+appTypeUrl);
        RetrofitUtils.newInstance().create(ApiService.class).deleteTimingSet(UrlCst.DELETETIMINGSET+appTypeUrl, id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            // A success code whose data is not true still ends in onFailed, here
                            // with the server's msg.
                            if (baseObjectBean.getData().equals(true)) {
                                callbackListener.onSuccessful(baseObjectBean);
                            } else {
                                callbackListener.onFailed(baseObjectBean.getMsg());
                            }
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Switches a timer on or off; the id and action values are both passed to ApiService
     * unchanged, and what each action value means is set by the server.
     */
    @Override
    public void openCloseTiming(String appTypeUrl, int id, int action, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        RetrofitUtils.newInstance().create(ApiService.class).openCloseTiming(UrlCst.OPENCLOSETIMINGSET+appTypeUrl, id, action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            // Uses the same two-level success test as the other timer writes:
                            // first the code, then the data being Boolean true.
                            if (baseObjectBean.getData().equals(true)) {
                                callbackListener.onSuccessful(baseObjectBean);
                            } else {
                                callbackListener.onFailed(baseObjectBean.getMsg());
                            }
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * Requests a ticket for a device from the GETDVCQRCODE path; the listener gets the whole bean
     * and reads the ticket from it.
     */
    @Override
    public void getDeviceTicket(String appTypeUrl, String deviceId, String factoryId, String productId, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", deviceId);
            object.put("factoryId", factoryId);
            object.put("productId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "====getDeviceTicket=====" + object.toString());
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());

        RetrofitUtils.newInstance().create(ApiService.class).getDvcTicket(UrlCst.GETDVCQRCODE+appTypeUrl, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            // The server msg is logged on success too, so the ticket response can
                            // be inspected in the log.
                            Log.e(TAG, "===getDeviceTicket===" + baseObjectBean.getMsg());
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }

    /**
     * 修改设备的地址
     *
     * @param deviceNo
     * @param city
     * @param country
     * @param language
     * @param callbackListener
     */
    @Override
    public void modifyDvaAddress(String appTypeUrl, String deviceNo, String factoryId, String productId, String city, String country, String language, final OnObjectHttpCallbackListener<BaseObjectBean> callbackListener) {
        // Changes a device's country and city; the device is identified by deviceNo plus factoryId
        // and productId.
        Log.e(TAG, "=====修改设备地址====");
        JSONObject object = new JSONObject();
        try {
            object.put("language", language);
            object.put("productId", productId);
            object.put("factoryId", factoryId);
            object.put("deviceNo", deviceNo);
            object.put("country", country);
            object.put("city", city);
        } catch (JSONException e) {
            // A JSON error is reported to the listener with the exception's own message.
            callbackListener.onFailed(e.getMessage());
            e.printStackTrace();
        }
        Log.e(TAG, "=====modifyDvaAddress=====" + object.toString());
        RequestBody requestBody = RequestBody.create(AppCst.MT_JSON, object.toString());

        // Reuses the ApiService.submitAddress method with the MODIFYDVC_ADDRESS path, and no
        // appTypeUrl suffix is appended.
        RetrofitUtils.newInstance().create(ApiService.class).submitAddress(UrlCst.MODIFYDVC_ADDRESS, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "=====modifyDvaAddress=====");
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean baseObjectBean) {
                        super.onNext(baseObjectBean);
                        // The bean's toString is logged before the code check, so both outcomes
                        // are recorded.
                        Log.e(TAG, "=====modifyDvaAddress=====" + baseObjectBean.toString());
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }


    /**
     * 扫码 解析的方法
     *
     * @param ticket
     * @param sign
     * @param callbackListener
     */
    @Override
    public void decodeTicket(String appTypeUrl, String ticket, String sign, final OnObjectHttpCallbackListener<BaseObjectBean<CleanerM>> callbackListener) {

        // Resolves a scanned ticket and its sign into a device; both are passed as call arguments
        // with no body, and the listener gets the BaseObjectBean<CleanerM>.
        RetrofitUtils.newInstance().create(ApiService.class).decodeDvcTiclet(UrlCst.DECODEQRCODE+appTypeUrl, ticket, sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean<CleanerM>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "===decodeTicket===" + e.getLocalizedMessage());
                        callbackListener.onFailed("-1");
                    }

                    @Override
                    public void onNext(BaseObjectBean<CleanerM> baseObjectBean) {
                        super.onNext(baseObjectBean);
                        // Logs the decoded bean before the code is checked.
                        Log.e(TAG, "===decodeTicket===" + baseObjectBean.toString());
                        if (SUCCESS_CODE.equals(baseObjectBean.getCode())) {
                            callbackListener.onSuccessful(baseObjectBean);
                        } else {
                            callbackListener.onFailed(ErrorMsgUtil.getErrorMsgByCode(baseObjectBean.getCode()));
                        }
                    }
                });
    }


    /**
     * Ends the composite subscription; after this, CompositeSubscription stays unsubscribed and
     * unsubscribes anything added to it later.
     */
    public void unsubscribe() {
        // The guard makes repeated calls do nothing once the composite is already unsubscribed.
        if (!mCompositeSubscription.isUnsubscribed()) {
            // clear() empties the composite before unsubscribe() marks it finished.
            mCompositeSubscription.clear();
            mCompositeSubscription.unsubscribe();
        }
    }


    /**
     * Reports a throwable to an object listener: an UnknownHostException becomes a fixed message
     * literal, and anything else is passed as its toString text.
     */
    private void showException(OnObjectHttpCallbackListener callbackListener, Throwable e) {
        if (e instanceof UnknownHostException) {
            callbackListener.onFailed("网络错误");
        } else {
            callbackListener.onFailed(e.toString());
        }
    }

    /**
     * Does the same mapping for array listeners; it is overloaded because the two listener types
     * share no parameter type here.
     */
    private void showException(OnArrayHttpCallbackListener callbackListener, Throwable e) {
        if (e instanceof UnknownHostException) {
            callbackListener.onFailed("网络错误");
        } else {
            callbackListener.onFailed(e.toString());
        }
    }
}
