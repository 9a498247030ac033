/*
 * Finishes a successful code login. It stores the login flag, token, customer type and user info
 * as JSON in AppConfig. It then adds the token as a default EasyHttp header, posts a LoginEvent,
 * returns RESULT_OK, and closes both LoginActivity and the code screen.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;

import com.mitano.knowledgemesh.http.api.LoginApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;

import com.mitano.knowledgemesh.manager.AppManager;

import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.LoginEvent;

import com.hjq.http.EasyConfig;

public class LoginSucceedCallback extends HttpCallback<HttpData<LoginApi.LoginContentBean>> {
    private final LoginCodeActivity activity;
    public LoginSucceedCallback(LoginCodeActivity activity,OnHttpListener lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }
    @Override
    public void onSucceed(HttpData<LoginApi.LoginContentBean> data) {
        AppConfig.setIsLogin(true);
        // The token is read from getData(), while the user details below come from getContent().
        AppConfig.setToken(data.getData().getToken());
        AppConfig.saveUserAuthentication(data.getContent().getUser().getCustomerType());
        AppConfig.setUserInfo(com.blankj.utilcode.util.GsonUtils.toJson(data.getContent()));
        // Added globally, so every later EasyHttp request carries the token header.
        EasyConfig.getInstance().addHeader("token", data.getData().getToken());
        EventBus.getDefault().post(new LoginEvent(true));
        activity.setResult(Activity.RESULT_OK);

        // Closes the earlier LoginActivity through AppManager before this screen finishes, so the
        // user does not land back on it.
        AppManager.getInstance().finishActivity(LoginActivity.class);
        activity.finish();
    }
}
