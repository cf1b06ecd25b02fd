/*
 * Screen for changing the signed-in user's password. The back image and the submit button both go
 * through onClick, which drops a click when BtnClickUtil.IsFastClick reports true. On submit, the
 * three fields are checked in order, stopping with a toast at the first failure. The old and new
 * passwords are then sent as uppercase MD5 hex in a JSON body to the modify-password endpoint,
 * with the saved token in the URL path. The request runs on a new thread and its result is handled
 * on the main thread, where the loading dialog shown before the call is dismissed in both
 * callbacks.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.base.BaseObjectBean;
import com.jalrotix.twcleaner.base.MyObserver;
import com.jalrotix.twcleaner.constant.AppCst;
import com.jalrotix.twcleaner.constant.UrlCst;
import com.jalrotix.twcleaner.http.ApiService;
import com.jalrotix.twcleaner.http.RetrofitUtils;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.BtnClickUtil;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.ErrorMsgUtil;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.jalrotix.twcleaner.widget.ToastView;

import okhttp3.RequestBody;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.oldPasswordEt)
    EditText oldPasswordEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.confirmEt)
    EditText confirmEt;
    @BindView(R.id.header_title)
    TextView headerTitle;

    /**
     * Named reference so the anonymous observer below can pass the activity as a Context for
     * toasts and the login Intent.
     */
    private Activity self = this;
    /**
     * Set just before the request is built and holds the trimmed old password from the latest
     * submit.
     */
    private String oldPw;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views inside it.
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        headerTitle.setText(resource.getString(R.string.ModifyPassword));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.header_backImg, R.id.submitBtn})
    public void onClick(View v) {
        if (BtnClickUtil.IsFastClick()) {
            return;
        }
        // Both bound views share this handler and are told apart by id.
        switch (v.getId()) {
            case R.id.header_backImg:
                finish();
                break;
            case R.id.submitBtn:
                toModifyPassword();
                break;
        }
    }

    // 修改密码
    private void toModifyPassword() {
        // Both new-password entries are trimmed, so leading or trailing spaces are neither checked
        // nor sent.
        String password = passwordEt.getText().toString().trim();
        String confirm = confirmEt.getText().toString().trim();
        if ("".equals(oldPasswordEt.getText().toString().trim())) {
            ToastView.ShowText(self, getResources().getString(R.string.PleaseInputOldPassword));
            return;
        }
        if ("".equals(password)) {
            ToastView.ShowText(self, getResources().getString(R.string.PleaseInputPassword));
            return;
        }
        if ("".equals(confirm)) {
            ToastView.ShowText(self, getResources().getString(R.string.PleaseConfirmPassword));
            return;
        }
        // Equality is checked before format, so mismatched entries report the mismatch even when
        // both are also badly formed.
        if (!password.equals(confirm)) {
            ToastView.ShowText(self, getResources().getString(R.string.PasswordNotMatch));
            return;
        }

        // The regex accepts only 6 to 26 ASCII letters and digits: "abc123" passes it, while
        // "abc12" (5 characters) and "abc 123" (a space) fail. The password must also pass
        // AppUtil.isLetter.
        if (!password.matches("^[0-9A-Za-z]{6,26}$") || !AppUtil.isLetter(password)) {
            ToastView.ShowText(self, getResources().getString(R.string.PasswordFormatError));
            return;
        }
        // The dialog is closed in both onError and onNext, so a request that reaches either
        // callback ends with the dialog dismissed.
        DialogUtil.showLoadingDialog(self, null);
        // The token is carried in the URL path rather than in the JSON body.
        String params = "/appId/YOUR_APP_ID/token/" + SpUtils.getString("tokenTw", "");
        oldPw = oldPasswordEt.getText().toString().trim();
        JSONObject object = new JSONObject();
        try {
            object.put("language", App.language);
            object.put("userId", SpUtils.getString("userIdTw", ""));
            // 旧密码
            object.put("oldPwd", DigestUtils.md5Hex(oldPw).toUpperCase());
            // 新密码
            object.put("newPwd", DigestUtils.md5Hex(password).toUpperCase());
        } catch (JSONException e) {
            // If a put fails, the error is only printed, and the request is still sent with
            // whatever fields were already added.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(AppCst.MT_JSON, object.toString());
        // Work is subscribed on a fresh thread and observed on the main thread, because the
        // callbacks show dialogs and toasts and start an activity.
        RetrofitUtils.newInstance()
                .create(ApiService.class)
                .modifyPassword(UrlCst.MODIFYPSWD + params, body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseObjectBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.dismissLoadingDialog();
                        ToastUtils.show(self, R.string.network_failed);
                    }

                    @Override
                    public void onNext(BaseObjectBean data) {
                        super.onNext(data);
                        DialogUtil.dismissLoadingDialog();
                        String code = data.getCode();
                        // Only code "8001" takes the branch that ends the session. Any other code
                        // is turned into a message by ErrorMsgUtil, and the user stays on this
                        // screen.
                        if ("8001".equals(code)) {
                            // 清除保存的密码并重新登录
                            App.getApp().exit();
                            // The stored password is blanked before LoginActivity starts and this
                            // screen finishes.
                            SpUtils.putString("userPwTw", "");
                            Intent intent=new Intent();
                            intent.setClass(self,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show(self, ErrorMsgUtil.getErrorMsgByCode(data.getCode()));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from App once it is destroyed.
        App.getApp().removeActivity(self);
    }
}
