/*
 * Themed dialog that shows a progress message in a layout the caller supplies. onCreate inflates
 * the layout and finds the loadingTv view there.
 */
package com.jalrotix.twcleaner.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;

/**
 * 加载中的dialog
 */
public class LoadingDialog extends AlertDialog {

    private  int layoutResId;//布局文件id

    private TextView tips_loading_msg;


    public LoadingDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        this.layoutResId = layoutResId;
    }
    /**
     * 设置窗口显示
     * @param str
     */
    public void setMessage(String str) {
        // A null message leaves the current text in place. Setting text relies on onCreate having
        // found the view.
        if(str !=null){
            tips_loading_msg .setText(str);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化界面
        setContentView(layoutResId);
        //初始化界面控件
        tips_loading_msg = this.findViewById(R.id.loadingTv);
    }
}
