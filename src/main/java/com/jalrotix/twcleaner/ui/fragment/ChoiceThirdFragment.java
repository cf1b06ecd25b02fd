/*
 * Final choice step, offering to download and install an app package, to exit the app or to go
 * back. The download button only requests read/write storage permission. The download itself
 * starts when a BaseEvent of type "requestRWPer" arrives with its flag set; this shows a progress
 * dialog and calls doVersionUpdate with tag "oldUpdate". DownloadEvents with that tag report the
 * outcome. Progress feeds the dialog, success closes it and installs beiangOldtw.apk from external
 * storage, and anything else closes it and shows a toast. The fragment registers on EventBus in
 * onCreateView and unregisters in onDestroy, and both subscribers run on the main thread.
 */
package com.jalrotix.twcleaner.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.constant.AppCst;
import com.jalrotix.twcleaner.event.BaseEvent;
import com.jalrotix.twcleaner.event.DownloadEvent;
import com.jalrotix.twcleaner.event.SimpleEvent;
import com.jalrotix.twcleaner.listener.DownloadProgressCall;
import com.jalrotix.twcleaner.ui.dialog.ProgressTextDialog;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.InstallUtil;
import com.jalrotix.twcleaner.util.PermissionUtil;
import com.jalrotix.twcleaner.util.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceThirdFragment extends Fragment {

    @BindView(R.id.downloadBtn)
    Button downloadBtn;
    @BindView(R.id.exitBtn)
    Button exitBtn;
    @BindView(R.id.backTv)
    TextView backTv;
    Unbinder unbinder;
    /**
     * Created on the first granted permission event and reused afterwards, so later downloads show
     * the same dialog.
     */
    private ProgressTextDialog mProgressDlg;
    /**
     * Context taken from getActivity() in onCreateView. It is used for the dialog, the toasts and
     * the install.
     */
    private Context activity;
    /**
     * The same object as mProgressDlg, seen through the progress callback. It stays null until the
     * dialog is first created.
     */
    private DownloadProgressCall progressCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_old_device_choice_t,container,false);
        unbinder = ButterKnife.bind(this, root);
        activity=getActivity();
        // Registration lasts until onDestroy, beyond onDestroyView. The subscribers use only the
        // dialog and the context, not the bound views.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.downloadBtn, R.id.exitBtn, R.id.backTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.downloadBtn:
                // The download does not begin here. It begins only in onEvent(BaseEvent), when a
                // "requestRWPer" event with a true flag arrives.
                PermissionUtil.reqPermission(getActivity(),PermissionUtil.rwPermi,AppCst.REQ_RW_PERMISSION);
                break;
            case R.id.exitBtn:
                // Exits through the application object rather than just this fragment's host.
                App.getApp().exit();
                break;
            case R.id.backTv:
                SimpleEvent simpleEvent=new SimpleEvent();
                // eventType 0 is the backward navigation event, as in ChoiceSecondFragment.
                simpleEvent.eventType=0;
                EventBus.getDefault().post(simpleEvent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent downloadEvent) {
        // DownloadEvents with any other type tag are ignored, so only downloads started by
        // downFile with "oldUpdate" are handled here.
        if ("oldUpdate".equals(downloadEvent.getEventType())) {
            String downState = downloadEvent.getDownState();
            // Any state other than "downloading" or "downSuccess", including null, falls to the
            // failure branch.
            if ("downloading".equals(downState)) {
                progressCall.progressUpdate(downloadEvent.getProgress());
            } else if ("downSuccess".equals(downState)) {
                mProgressDlg.cancel();
                // The file name must match the one passed to doVersionUpdate in downFile,
                // otherwise install gets a different path from the one written.
                InstallUtil.install(activity,new File( Environment.getExternalStorageDirectory().getPath(), "beiangOldtw.apk"));
            } else {
                mProgressDlg.cancel();
                ToastUtils.show(activity,R.string.downloadApkFailed);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // The true flag means the permission was granted. Any other value leads to the
        // no-permission toast.
        if ("requestRWPer".equals(event.getEventType())) {
            if (event.isCommenBoolenTag()){
                // The dialog doubles as progressCall, so both fields are set together on first
                // use.
                if (mProgressDlg==null){
                    mProgressDlg=new ProgressTextDialog(activity);
                    progressCall=mProgressDlg;
                }
                // The dialog is shown before the download starts, so progress updates go to an
                // open dialog.
                mProgressDlg.show();
                downFile("http://downloads.vendor.example/download/app.apk");
            }
            else {
                ToastUtils.show(activity,R.string.HasNoWRPermission);
            }
        }
    }

    private void downFile(String url) {
        // The file name and the "oldUpdate" tag given here are the values the DownloadEvent
        // handler filters on and installs from.
        AppUtil.doVersionUpdate(getContext(),url,"beiangOldtw.apk","oldUpdate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
