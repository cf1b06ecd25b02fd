/*
 * OkHttp callback base: both outcomes close the loading dialog, and a response body is read fully
 * into responseStr for subclasses that call super.onResponse.
 */
package com.jalrotix.twcleaner.base;

import android.util.Log;

import com.jalrotix.twcleaner.util.DialogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络请求后的操作接口
 */

public  abstract class MyOkhttpCallBack implements Callback {


    public String responseStr;

    @Override
    public void onFailure(Call call, IOException e) {
        DialogUtil.dismissLoadingDialog();
        Log.e("=======", "====OKHTTP请求失败===" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        DialogUtil.dismissLoadingDialog();
        if (response != null) {
            if (response.body()!=null){
                // bytes() loads the whole body into memory and closes it, so the body can be read
                // only once; the String uses the platform default charset. With no body,
                // responseStr keeps its previous value, null on first use.
                responseStr = new String(response.body().bytes());

            }
            Log.e("========", "====OKHTTP请求成功=====" + responseStr);

        } else {

            Log.e("==========", "======OKHTTP请求返回空====");
        }
    }

}
