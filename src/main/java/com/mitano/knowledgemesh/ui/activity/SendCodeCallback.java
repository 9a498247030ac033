/*
 * Starts the resend countdown on EditPhoneCodeActivity once a send-code request succeeds.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * desc   : 发送验证码回调
 */
public class SendCodeCallback extends HttpCallback<HttpData<String>> {
    public final EditPhoneCodeActivity activity;

    public SendCodeCallback(EditPhoneCodeActivity activity, OnHttpListener lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<String> data) {
        // Reaches the button through the page's static accessor rather than through the field
        // directly.
        EditPhoneCodeActivity.getCodeButtonFrom(activity).start();
    }
}
