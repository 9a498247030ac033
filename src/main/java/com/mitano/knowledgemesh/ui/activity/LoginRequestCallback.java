package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;

import com.mitano.knowledgemesh.http.api.LoginApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import common.AppConfig;
import common.LoginEvent;

import ea.a_2;
import ea.e_2;

import ff.c_2;

/**
 * Handles the login response for LoginActivity.
 */
public class LoginRequestCallback extends a_2<HttpData<LoginApi.LoginContentBean>> {
    public final LoginActivity activity;

    public LoginRequestCallback(LoginActivity activity, e_2 callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        // After a failed request the user must slide again before retrying.
        activity.resetSlider(true);
    }

    @Override
    public void onSucceed(HttpData<LoginApi.LoginContentBean> result) {
        AppConfig.setIsLogin(true);
        AppConfig.setToken(result.getData().getToken());
        AppConfig.saveUserAuthentication(result.getContent().getUser().getCustomerType());
        // The token is both stored and set as the "token" header.
        y9.a_2.getInstance().addHeader("token", result.getData().getToken());
        c_2.getDefault().post(new LoginEvent(true));
        // RESULT_OK is set before finish so a caller waiting for a result sees success.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
