/*
 * Base fragment offering the same helpers as BaseActivity: guarded EventBus registration, a dialog
 * leading to location settings and a runtime permission request; each instance also creates its
 * own DealerModelImpl.
 */
package com.jalrotix.twcleaner.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.model.impl.DealerModelImpl;
import com.jalrotix.twcleaner.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基本类
 */

public abstract class BaseFragment extends Fragment {

    public DealerModelImpl dealerModel=new DealerModelImpl();

    /**
     * 注册EventBus
     */
    public void registerEventBus(Object obj) {
        if (!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    /**
     * 注销EventBus
     */
    public void unregisterEventBus(Object obj) {
        if (EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().unregister(obj);
        }
    }

    /**
     * 提示需要打开定位
     */
    public void ShowLBSDialog(Context context){
        // The dialog is built on the given context, but the text and startActivity come from the
        // fragment itself, so the fragment must still be attached when the dialog opens and when
        // OK is tapped, or those calls throw IllegalStateException.
        DialogUtil.shoNormalDialog(context, "updateVersion",
                "　　"+getResources().getString(R.string.NoticeLbs),
                null, null, Gravity.START, new DialogUtil.NormalDialogOkClickCall() {
                    @Override
                    public void okClick(String notice) {
                        DialogUtil.dismissesNormalDialog();
                        Intent intent=new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
    }


    /**
     * 申请权限
     */
        public void requestPermission(Activity context, String[] permissions, int requestCode) {
            if (permissions == null) {
                return;
            }
            if (permissions.length < 1) {
                return;
            }
            // Same rule as BaseActivity.requestPermission: the first denied entry triggers one
            // request for the whole array. The request goes through the passed activity, so the
            // result arrives in that activity's onRequestPermissionsResult with requestCode, not
            // in this fragment's.
            for (int index = 0; index < permissions.length; index++) {

                if (ContextCompat.checkSelfPermission(context,
                        permissions[index]) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(context, permissions, requestCode);
                    break;
                }
            }
        }
    }
