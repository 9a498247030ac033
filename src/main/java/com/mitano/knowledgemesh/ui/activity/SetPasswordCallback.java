/*
 * After the password update succeeds, posts a LoginEvent. When rebinding the phone it opens the
 * account-security screen. Otherwise it logs in through p with the stored phone and the field's
 * current trimmed text, which repeats the network check.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import com.mitano.knowledgemesh.other.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordCallback extends HttpCallback<HttpData<String>> {

    public final EditPhonePwdActivity activity;

    public SetPasswordCallback(EditPhonePwdActivity activity, OnHttpListener lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<String> result) {
        EventBus.getDefault().post(new LoginEvent(true));
        if (EditPhonePwdActivity.isChangePhone(activity)) {
            // （一）更换手机号流程走回我的-账号与安全
            activity.startActivity(AccountSafeActivity.class);
        }else {
            // 调用登录
            activity.p(EditPhonePwdActivity.getPhone(activity), EditPhonePwdActivity.getPasswordEdit(activity).getText().toString().trim());
        }
    }
}
