package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;

import com.mitano.knowledgemesh.http.api.LoginApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import ea.HttpCallback;
import ea.HttpLifecycle;

import ff.EventBus;

import i6.AppManager;

import j6.AppConfig;
import j6.LoginEvent;

import y9.EasyConfig;

public class LoginSucceedCallback extends HttpCallback<HttpData<LoginApi.LoginContentBean>> {
    private final LoginCodeActivity activity;
    public LoginSucceedCallback(LoginCodeActivity activity,HttpLifecycle lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }
    @Override
    public void onSucceed(HttpData<LoginApi.LoginContentBean> data) {
        AppConfig.setIsLogin(true);
        // The token is stored and also added as a global "token" header, so every later EasyHttp
        // request carries it.
        AppConfig.setToken(data.getData().getToken());
        AppConfig.saveUserAuthentication(data.getContent().getUser().getCustomerType());
        EasyConfig.getInstance().addHeader("token", data.getData().getToken());
        EventBus.getDefault().post(new LoginEvent(true));
        // The result is set before finish() so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);

        // Also closes LoginActivity so the whole login flow leaves the back stack.
        AppManager.getInstance().finishActivity(LoginActivity.class);
        activity.finish();
    }
}
