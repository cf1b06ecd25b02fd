/*
 * Dialog that shows a success message in a layout the caller supplies. onCreate inflates it and
 * finds successTv, which setMessage then writes to, so messages are set after the dialog is
 * created.
 */
package com.jalrotix.twcleaner.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;

/**
 * 成功的dialog
 */
public class SuccessDialog extends AlertDialog {

    private int layoutResId;//布局文件id

    private TextView tips_success_msg;

    public SuccessDialog(Context context, int layoutResId) {
        super(context);
        this.layoutResId =  layoutResId;
    }

    public void setMessage(String msg){
        tips_success_msg.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化界面
        setContentView(layoutResId);
        //初始化界面控件
        tips_success_msg = this.findViewById(R.id.successTv);
    }
}
