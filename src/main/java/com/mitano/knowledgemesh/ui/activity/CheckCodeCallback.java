/*
 * Handles a successful code-check request from EditPhoneCodeActivity by opening
 * EditPhonePwdActivity. It reads the phone number, the mode flag and the entered code through that
 * page's static accessors and passes all three along.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;

import com.mitano.knowledgemesh.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * desc   : 验证码验证回调
 */
public class CheckCodeCallback extends HttpCallback<HttpData<String>> {

    public final EditPhoneCodeActivity activity;

    public CheckCodeCallback(EditPhoneCodeActivity activity, OnHttpListener lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<String> data) {
        // 跳转到密码页面
        Intent intent = new Intent(activity.getContext(), EditPhonePwdActivity.class);
        // The "Phone" and "Flag" keys match the ones the code page itself reads, so the mode
        // carries on to the password page along with the trimmed code.
        intent.putExtra("Phone", EditPhoneCodeActivity.getPhone(activity));
        intent.putExtra("Flag", EditPhoneCodeActivity.isChangeModeFrom(activity));
        intent.putExtra("Code", EditPhoneCodeActivity.getCodeInput(activity).getText().toString().trim());
        activity.startActivity(intent);
    }
}
