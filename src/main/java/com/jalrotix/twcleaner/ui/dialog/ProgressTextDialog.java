/*
 * A download can drive this dialog through DownloadProgressCall. Touches outside do not dismiss
 * it, and each progressUpdate call sets the bar and the percent label from the same integer.
 */
package com.jalrotix.twcleaner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.listener.DownloadProgressCall;

/**
 * 下载进度的dialog：进度条和 "n%" 文字
 */
public class ProgressTextDialog extends Dialog implements DownloadProgressCall {

    private TextView progressTv;
    private ProgressBar progressBar;

    public ProgressTextDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(R.layout.dialog_progress_text);
        setCanceledOnTouchOutside(false);
        progressTv = findViewById(R.id.progress_text_tv);
        progressBar = findViewById(R.id.progress_text_bar);
        // Placed after the findViewById calls it needs, so the dialog opens at "0%". The label is
        // not clamped, so 150 would read "150%".
        progressUpdate(0);
    }

    @Override
    public void progressUpdate(int progress) {
        progressTv.setText(progress + "%");
        progressBar.setProgress(progress);
    }
}
