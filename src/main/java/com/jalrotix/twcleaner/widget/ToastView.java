/*
 * Static toast helpers: ShowText delegates to ToastUtils.show, and Cancel cancels mToast only when
 * it is non-null.
 */
package com.jalrotix.twcleaner.widget;

import android.content.Context;
import android.widget.Toast;

import com.jalrotix.twcleaner.util.ToastUtils;

public class ToastView {
    private static Toast mToast;

    public static void ShowText(Context context,String str){
        ToastUtils.show(context , str);
    }

    public static void Cancel(){
        if(mToast != null)
        mToast.cancel();
    }
}
