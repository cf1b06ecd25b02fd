/*
 * Lifecycle observer that logs each callback and records the last stage in tag: 1 after onCrete, 3
 * resume, 4 pause, 5 stop, 6 destroy; no value 2 is set here. Each presenter owns its own Gson and
 * DealerModelImpl.
 */
package com.jalrotix.twcleaner.base;

import android.util.Log;

import com.jalrotix.twcleaner.model.impl.DealerModelImpl;
import com.google.gson.Gson;

public class BasePresenter implements BaseLifecycleObserver {

    public Gson gson =new Gson();

    public DealerModelImpl dealerModel=new DealerModelImpl();

    public int tag;

    @Override
    public void onCrete() {
        Log.e("===BasePresenter===", "====onCrete====");
        tag=1;
    }

    @Override
    public void onResume() {

        Log.e("===BasePresenter===", "=====onResume===");
        tag=3;
    }

    @Override
    public void onPause() {
        Log.e("===BasePresenter===", "====onPause====");
        tag=4;
    }

    @Override
    public void onStop() {
        Log.e("===BasePresenter===", "====onStop====");
        tag=5;
    }

    @Override
    public void onDestroy() {
        Log.e("===BasePresenter===", "====onDestroy====");
        tag=6;
    }




}
