/*
 * Handles the password login response. A failure resets the slider on LoginActivity, while a
 * success stores the session in AppConfig, adds the token header for later requests, posts a
 * LoginEvent and closes the activity with RESULT_OK.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;

import com.mitano.knowledgemesh.http.api.LoginApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.LoginEvent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;

public class LoginRequestCallback extends HttpCallback<HttpData<LoginApi.LoginContentBean>> {
    public final LoginActivity activity;

    public LoginRequestCallback(LoginActivity activity, OnHttpListener callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onFail(Exception e) {
        // Calling super keeps the shared listener's failure handling; the reset forces a new
        // slider drag before a retry.
        super.onFail(e);
        activity.resetSlider(true);
    }

    @Override
    public void onSucceed(HttpData<LoginApi.LoginContentBean> result) {
        AppConfig.setIsLogin(true);
        // The token is read from getData, while user details are read from getContent of the same
        // result.
        AppConfig.setToken(result.getData().getToken());
        AppConfig.saveUserAuthentication(result.getContent().getUser().getCustomerType());
        AppConfig.setUserInfo(com.blankj.utilcode.util.GsonUtils.toJson(result.getContent()));
        // Added to the global EasyHttp config so every later request carries the token.
        com.hjq.http.EasyConfig.getInstance().addHeader("token", result.getData().getToken());
        EventBus.getDefault().post(new LoginEvent(true));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
