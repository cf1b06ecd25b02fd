/*
 * Builds the app's dialogs from static calls and keeps two of them in static fields: the loading
 * dialog and the confirm dialog. Each is dismissed before a new one of its kind is shown.
 * Dismissing the loading dialog can be requested from any thread and is moved onto the main
 * looper. The show methods and the edit and image dialogs run on the caller's thread and are not
 * kept after show().
 */
package com.jalrotix.twcleaner.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.Log;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.ui.dialog.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 加载框、确认框、输入框、二维码图片框
 */
public class DialogUtil {

    private static final String TAG = "==DialogUtil==";

    /**
     * Lets dismissLoadingDialog move to the main thread when called from a background callback.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The loading dialog currently shown, or null. It is replaced by each showLoadingDialog and
     * cleared by dismissLoadingNow.
     */
    private static LoadingDialog loadingDialog;
    private static AlertDialog normalDialog;

    public interface NormalDialogOkClickCall {
        void okClick(String tag);
    }

    public interface NormalDialogCancelClickCall {
        void cancelClick();
    }

    public interface EditDialogOkClick {
        void editOkClick(String dialogId, String text);
    }

    /**
     * 显示加载框（主线程调用）
     *
     * @param msg 提示文字，null 为默认文字
     */
    public static void showLoadingDialog(Context context, String msg) {
        // Dismissing first stops repeated calls from stacking dialogs and from losing the
        // reference to one still on screen.
        dismissLoadingNow();
        // A finishing activity can no longer add windows, so nothing is shown and loadingDialog
        // stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle, R.layout.dialog_loading);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        loadingDialog.setMessage(msg);
    }

    /**
     * 关闭加载框，可在任意线程调用，没有加载框时不做任何事
     */
    public static void dismissLoadingDialog() {
        // On the main thread the dismissal happens now; otherwise it is queued and runs after the
        // caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissLoadingNow();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingNow();
                }
            });
        }
    }

    private static void dismissLoadingNow() {
        if (loadingDialog != null) {
            // dismiss can throw once the owning activity's window is gone. The field is cleared
            // either way, so the dead dialog is not retried.
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                Log.e(TAG, "=====关闭加载框异常=====" + e.getMessage());
            }
            loadingDialog = null;
        }
    }

    /**
     * 确认框：确定回调 okClick(tag)，取消只关闭
     *
     * @param okText     null 为"确定"
     * @param cancelText null 为"取消"
     * @param gravity    内容文字的对齐方式
     */
    public static void shoNormalDialog(Context context, String tag, String content, String okText, String cancelText,
                                       int gravity, NormalDialogOkClickCall okClickCall) {
        // A null cancel callback makes the cancel button only close the dialog.
        showNormalCancelDialog(context, tag, content, okText, cancelText, gravity, okClickCall, null);
    }

    /**
     * 确认框：确定回调 okClick(tag)，取消回调 cancelClick()
     */
    public static void showNormalCancelDialog(Context context, final String tag, String content, String okText,
                                              String cancelText, int gravity, final NormalDialogOkClickCall okClickCall,
                                              final NormalDialogCancelClickCall cancelClickCall) {
        // The earlier confirm dialog is closed before the field is overwritten.
        dismissesNormalDialog();
        // Null button texts fall back to the Confirm and Cancel string resources, and both buttons
        // also close the dialog.
        normalDialog = new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(okText != null ? okText : context.getString(R.string.Confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (okClickCall != null) {
                                    okClickCall.okClick(tag);
                                }
                            }
                        })
                .setNegativeButton(cancelText != null ? cancelText : context.getString(R.string.Cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (cancelClickCall != null) {
                                    cancelClickCall.cancelClick();
                                }
                            }
                        })
                .create();
        normalDialog.show();
        // The message view is looked up only after show(), once the dialog's views exist. The null
        // check covers a layout without that id.
        TextView messageTv = normalDialog.findViewById(android.R.id.message);
        if (messageTv != null) {
            messageTv.setGravity(gravity);
        }
    }

    public static void dismissesNormalDialog() {
        // Does nothing when no confirm dialog is kept, so callers need not check first.
        if (normalDialog != null) {
            try {
                if (normalDialog.isShowing()) {
                    normalDialog.dismiss();
                }
            } catch (Exception e) {
                Log.e(TAG, "=====关闭确认框异常=====" + e.getMessage());
            }
            normalDialog = null;
        }
    }

    /**
     * 输入框：确定时回调 editOkClick(tag, 输入内容)
     */
    public static void showEditDialog(Context context, final String tag, String title, String okText, String cancelText,
                                      String defaultText, int maxLength, final EditDialogOkClick editOkClick) {
        final EditText editText = new EditText(context);
        editText.setId(android.R.id.edit);
        editText.setSingleLine(true);
        // The length filter stops typing or pasting past maxLength characters. Because it is set
        // first, it also cuts a longer defaultText.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (defaultText != null) {
            editText.setText(defaultText);
            editText.setSelection(editText.getText().length());
        }
        FrameLayout container = new FrameLayout(context);
        // At density 2, 20dp is 40px, giving 40px at the sides, 20px at the top and no bottom
        // padding.
        int padding = DisplayUtils.dp2px(context, 20);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(editText);
        // This dialog is not stored, so repeated calls can stack several edit dialogs, and none
        // can be closed through this class.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(container)
                .setPositiveButton(okText != null ? okText : context.getString(R.string.Confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (editOkClick != null) {
                                    // The text is trimmed before the callback, so spaces alone
                                    // arrive as an empty string.
                                    editOkClick.editOkClick(tag, editText.getText().toString().trim());
                                }
                            }
                        })
                .setNegativeButton(cancelText != null ? cancelText : context.getString(R.string.Cancel), null)
                .show();
    }

    /**
     * 显示图片文件（分享二维码）
     */
    public static void showBarcodeDialog(Context context, String imagePath) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Read through a stream (as decodeFile does); Robolectric's native decodeFile also needs
        // java.io opened to reflection, the stream does not.
        try (InputStream in = new BufferedInputStream(new FileInputStream(imagePath))) {
            // decodeStream returns null for data it cannot decode, which leaves the image empty.
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing or unreadable file is only logged; the dialog below still opens, showing
            // nothing.
            Log.e(TAG, "cannot read " + imagePath, e);
        }
        new AlertDialog.Builder(context)
                .setView(imageView)
                .show();
    }
}
