/*
 * Runs the "mine" screen, which shows the stored user name and cache size and handles its menu
 * rows: about, help, change password, clear cache, check version and log out. Logging out calls
 * DealerModelImpl.logOut and, on success or on any failure other than "-1", returns to
 * LoginActivity. A version check goes through AppUtil.checkNewVersion with this fragment as the
 * callback, so the result arrives in onSuccessful or onFailed. A download is then started from the
 * update dialog, and its result comes back as a DownloadEvent. The fragment receives
 * DownloadEvents only between onResume and onPause, while it is registered on EventBus. The
 * "downloadFinish" preference links a finished download to later checks, so an already downloaded
 * package is offered for install instead of being downloaded again.
 */
package com.jalrotix.twcleaner.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseLazyFragment;
import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.bean.VersionInfoBean;
import com.jalrotix.twcleaner.event.DownloadEvent;
import com.jalrotix.twcleaner.listener.OnObjectHttpCallbackListener;
import com.jalrotix.twcleaner.model.impl.DealerModelImpl;
import com.jalrotix.twcleaner.ui.activity.AboutUsActivity;
import com.jalrotix.twcleaner.ui.activity.HelpActivity;
import com.jalrotix.twcleaner.ui.activity.LoginActivity;
import com.jalrotix.twcleaner.ui.activity.ModifyPasswordActivity;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.InstallUtil;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 个人信息
 */
public class MyInfoFragment extends BaseLazyFragment implements OnObjectHttpCallbackListener<VersionInfoBean> {

    Context self;
    String userName;
    @BindView(R.id.mine_tv_name)
    TextView mineTvName;
    @BindView(R.id.mine_tv_cache_size)
    TextView mineCacheSize;
    @BindView(R.id.mine_scroll_view)
    ScrollView mineScrollView;
    @BindView(R.id.tv_mine_check_version)
    TextView tvMineCheckVersion;
    @BindView(R.id.tv_mine_clear)
    TextView tvMineClear;
    @BindView(R.id.tv_mine_change_secret)
    TextView tvMineChangeSecret;
    @BindView(R.id.tv_mine_help)
    TextView tvMineHelp;
    @BindView(R.id.tv_mine_about_us)
    TextView tvMineAboutUs;
    @BindView(R.id.tv_mine_log_out)
    TextView tvMineLogOut;
    DealerModelImpl dealerModel;
    /**
     * The name and cache size are read once here; they are not refreshed when the screen is shown
     * again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_my_info,container,false);
        ButterKnife.bind(this,view);
        self=getContext();
        userName= SpUtils.getString("userNameTw","");
        mineTvName.setText(userName);

        dealerModel=new DealerModelImpl();
        OverScrollDecoratorHelper.setUpStaticOverScroll(mineScrollView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        String cacheSize=AppUtil.getTotalCacheSize(self);
        mineCacheSize.setText(cacheSize);

        return view;
    }

    /**
     * The dialog tag "logOut" is passed in and checked in okClick, so the request only runs for
     * this dialog. The URL is built at click time from the currently stored token and language.
     */
    private void showLogoutDialog(){
        DialogUtil.shoNormalDialog(getContext(), "logOut", getResources().getString(R.string.NoticeLogout), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel), Gravity.CENTER, new DialogUtil.NormalDialogOkClickCall() {
            @Override
            public void okClick(String tag) {
                DialogUtil.dismissesNormalDialog();
                String url="/appId/YOUR_APP_ID/token/"+ SpUtils.getString("tokenTw","")+"/language/"+ App.language;
                if(tag.equals("logOut")){
                    dealerModel.logOut(url, new OnObjectHttpCallbackListener<BaseObjectBean>() {

                        @Override
                        public void onAuthority() {

                        }

                        @Override
                        public void onSuccessful(BaseObjectBean baseObjectBean) {
                                App.getApp().exit();
                                Intent intent=new Intent(getActivity(),LoginActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                        }

                        @Override
                        public void onFailed(String msg) {
                            Log.e("==MyInfoFragment==","=====登出失败===="+msg);
                            // The model's "-1" is treated as a network failure and keeps the
                            // session. Any other failure clears the stored token and returns to
                            // login anyway.
                            if("-1".equals(msg)){
                                ToastUtils.show(self,R.string.network_failed);
                            }else{
                                SpUtils.putString("tokenTw","");
                                App.getApp().exit();
                                Intent intent=new Intent(getActivity(),LoginActivity.class);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Navigation rows set an intent that is started at the end. The version, clear-cache and
     * log-out rows act directly and leave the intent null.
     */
    @OnClick({R.id.tv_mine_about_us, R.id.tv_mine_change_secret, R.id.tv_mine_check_version, R.id.tv_mine_clear, R.id.tv_mine_help, R.id.tv_mine_log_out})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_mine_about_us:
                //关于我们
                intent = new Intent(self, AboutUsActivity.class);
                break;
            case R.id.tv_mine_change_secret:
                //修改密码
                intent = new Intent(self, ModifyPasswordActivity.class);
                break;
            case R.id.tv_mine_check_version:
                //版本检测
                AppUtil.checkNewVersion(self, this);
                break;
            case R.id.tv_mine_clear:
                //清除缓存
                AppUtil.clearAllCache(self);
                // The label is set to "0K" directly instead of being measured again after
                // clearing.
                mineCacheSize.setText("0K");
                ToastUtils.show(self, R.string.cleanCacheSuccess);
                break;
            case R.id.tv_mine_help:
                //帮助
                 intent = new Intent(self, HelpActivity.class);
                break;
            case R.id.tv_mine_log_out:
                //登出当前用户
                showLogoutDialog();
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * "checkUpdate" is passed as the event type because onEvent ignores DownloadEvents of any
     * other type.
     */
    private void showUpdateTipDialog(final String downloadUrl) {
        DialogUtil.shoNormalDialog(self, "updateVersion", getResources().getString(R.string.ConfirmUpdate), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel), Gravity.CENTER,
                new DialogUtil.NormalDialogOkClickCall() {
                    @Override
                    public void okClick(String tag) {
                        AppUtil.doVersionUpdate(self, downloadUrl, null, "checkUpdate");
                    }
                });
    }
    /**
     * This handler is not sticky, so a DownloadEvent posted while the fragment is paused and
     * unregistered is not delivered here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        String eventType = event.getEventType();
        if ("checkUpdate".equals(eventType)) {
            String downState = event.getDownState();
            if ("downSuccess".equals(downState)) {
                // Records the finished download so that a later version check offers install
                // instead of a new download.
                SpUtils.putBoolean("downloadFinish", true);
                showInstallDialog();
            } else if ("downloadFailed".equals(downState)) {
                ToastUtils.show(self, R.string.downloadApkFailed);
            }
        }
    }

    @Override
    public void onAuthority() {}
    /**
     * Offers an update only when a URL is present and the server version is higher than the
     * installed one. For example, a server code of "12" and an installed code of 10: with no
     * finished download, the download dialog is shown. With a finished download, checkApkIsNew
     * decides between the install dialog and downloading again. A missing URL or a version that is
     * not higher shows the NoticeUpdate toast.
     */
    @Override
    public void onSuccessful(VersionInfoBean versionInfoBean) {
        DialogUtil.dismissLoadingDialog();
        if (versionInfoBean.getUrl() != null) {
            String versionCodeStr = versionInfoBean.getVersionCode();
            int versionCode = Integer.parseInt(versionCodeStr);
            if (versionCode > AppUtil.GetVersionCode(self)) {
                boolean isDownloadSuccess = SpUtils.getBoolean("downloadFinish", false);
                if (!isDownloadSuccess) {
                    showUpdateTipDialog(versionInfoBean.getUrl());
                } else {
                    boolean newVersion = InstallUtil.checkApkIsNew(self, versionCode);
                    if (newVersion) {
                        showInstallDialog();
                    } else {
                        showUpdateTipDialog(versionInfoBean.getUrl());
                    }
                }
            } else {
                ToastUtils.show(self, R.string.NoticeUpdate);
            }
        } else {
            ToastUtils.show(self, R.string.NoticeUpdate);
        }
    }
    /**
     * An install failure is sent as message 1 through the handler, so the error toast runs on the
     * thread that created the fragment.
     */
    private void showInstallDialog() {
        DialogUtil.shoNormalDialog(self, "installNewVersion", self.getResources().getString(R.string.ConfirmInatall),
                self.getResources().getString(R.string.Confirm), self.getResources().getString(R.string.Cancel), Gravity.CENTER,
                new DialogUtil.NormalDialogOkClickCall() {
                    @Override
                    public void okClick(String type) {
                        InstallUtil.install(self, new InstallUtil.InstallFailed() {
                            @Override
                            public void installFailed() {
                                handler.sendEmptyMessage(1);
                            }
                        });
                    }
                });

    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.show(getContext(), R.string.downloadApkErr);
        }
    };
    @Override
    public void loadData() {

    }
    @Override
    public void onFailed(String msg) {
        DialogUtil.dismissLoadingDialog();
        ToastUtils.show(self,R.string.NoticeUpdate);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregistration in onPause, so download events reach only a
        // visible fragment.
        registerEventBus(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterEventBus(this);
    }
}
