package com.jalrotix.twcleaner.http;

import com.jalrotix.twcleaner.base.BaseArrayBean;
import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.bean.CleanerM;
import com.jalrotix.twcleaner.bean.ClearMInfo;
import com.jalrotix.twcleaner.bean.HistoryPmBean;
import com.jalrotix.twcleaner.bean.LoginBean;
import com.jalrotix.twcleaner.bean.TimingDetail;
import com.jalrotix.twcleaner.bean.TimingListBaseBean;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 所有接口：url 为完整地址（UrlCst 常量 + appId/token 后缀），参数为 json body
 */
public interface ApiService {

    //注册
    @POST
    Observable<BaseObjectBean> signUp(@Url String url, @Body RequestBody body);

    //登录
    @POST
    Observable<LoginBean> login(@Url String url, @Body RequestBody body);

    //忘记密码
    @POST
    Observable<BaseObjectBean> resetPassword(@Url String url, @Body RequestBody body);

    //退出登录（token 和 language 在 url 里）
    @POST
    Observable<BaseObjectBean> logout(@Url String url);

    //修改用户地址 / 修改设备地址
    @POST
    Observable<BaseObjectBean> submitAddress(@Url String url, @Body RequestBody body);

    //修改密码
    @POST
    Observable<BaseObjectBean> modifyPassword(@Url String url, @Body RequestBody body);

    //用户的设备列表
    @POST
    Observable<BaseArrayBean<CleanerM>> getDeviceList(@Url String url, @Body RequestBody body);

    //接收分享的设备
    @POST
    Observable<BaseObjectBean> shareDevice(@Url String url, @Body RequestBody body);

    //配网后绑定设备
    @POST
    Observable<BaseObjectBean> bindDevice(@Url String url, @Body RequestBody body);

    //解绑设备
    @POST
    Observable<BaseObjectBean> unLinkDevice(@Url String url, @Body RequestBody body);

    //修改设备名称
    @POST
    Observable<BaseObjectBean> modifyName(@Url String url, @Body RequestBody body);

    //设备信息
    @POST
    Observable<BaseObjectBean<ClearMInfo>> getDeviceInfo(@Url String url, @Body RequestBody body);

    //历史pm值
    @POST
    Observable<BaseArrayBean<HistoryPmBean>> getHistoryPm(@Url String url, @Body RequestBody body);

    //分享二维码的 ticket（在 msg 里）
    @POST
    Observable<BaseObjectBean> getDvcTicket(@Url String url, @Body RequestBody body);

    //解析扫码得到的 ticket
    @POST
    Observable<BaseObjectBean<CleanerM>> decodeDvcTiclet(@Url String url, @Query("ticket") String ticket, @Query("sign") String sign);

    //定时开关机列表
    @POST
    Observable<TimingListBaseBean> getTimingList(@Url String url, @Body RequestBody body);

    //新增定时
    @POST
    Observable<BaseObjectBean> addTimingSet(@Url String url, @Body RequestBody body);

    //定时详情
    @POST
    Observable<BaseObjectBean<TimingDetail>> getTimingDetail(@Url String url, @Query("id") int id);

    //修改定时
    @POST
    Observable<BaseObjectBean> changeTimingSet(@Url String url, @Body RequestBody body);

    //删除定时
    @POST
    Observable<BaseObjectBean> deleteTimingSet(@Url String url, @Query("id") int id);

    //定时开关 action 0 关 1 开
    @POST
    Observable<BaseObjectBean> openCloseTiming(@Url String url, @Query("id") int id, @Query("action") int action);
}
