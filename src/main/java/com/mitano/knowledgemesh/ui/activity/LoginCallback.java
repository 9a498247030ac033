/*
 * Completes a successful password login. It stores the login flag, token, customer type and
 * serialized content in AppConfig, adds the token as a request header, and posts a LoginEvent. The
 * activity then returns RESULT_OK, finishes and opens HomeActivity.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;

import com.mitano.knowledgemesh.http.api.LoginApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import com.hjq.http.EasyConfig;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public class LoginCallback extends HttpCallback<HttpData<LoginApi.LoginContentBean>> {

    public final EditPhonePwdActivity activity;

    public LoginCallback(EditPhonePwdActivity activity, OnHttpListener lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<LoginApi.LoginContentBean> result) {
        AppConfig.setIsLogin(true);
        // 先把 token 保存下来
        AppConfig.setToken(result.getData().getToken());
        // 保存用户认证状态以及客户类型
        AppConfig.saveUserAuthentication(result.getContent().getUser().getCustomerType());
        AppConfig.setUserInfo(com.blankj.utilcode.util.GsonUtils.toJson(result.getContent()));
        // 后添加到请求头中
        EasyConfig.getInstance().addHeader("token", result.getData().getToken());
        // 发送登录事件
        EventBus.getDefault().post(new LoginEvent(true));
        // The result is set before finish so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        // 关闭界面
        activity.finish();
        activity.startActivity(HomeActivity.class);
    }
}
