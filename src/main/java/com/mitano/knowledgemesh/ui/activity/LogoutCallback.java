/*
 * Handles a successful logout request for the settings screen. It first copies the first-show flag
 * into the activity, then clears the shared-preference store, posts a login event, and removes the
 * token header from later requests. Last, it saves the activity's settings and closes the screen.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.blankj.utilcode.util.SPUtils;
import com.mitano.knowledgemesh.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;

import com.mitano.knowledgemesh.other.LoginEvent;
import com.mitano.knowledgemesh.other.AppConfig;

import com.hjq.http.EasyConfig;

public class LogoutCallback extends HttpCallback<HttpData<String>> {
    public final SettingActivity activity;

    public LogoutCallback(SettingActivity activity, OnHttpListener owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<String> result) {
        // Copied into the activity field before the clear below, so saveSettings can write it back
        // through AppConfig afterwards.
        SettingActivity.setFirstShowMark(activity, AppConfig.isFirstShowMark());
        SPUtils.getInstance().clear();
        EventBus.getDefault().post(new LoginEvent(true));
        //清空登录祈求头
        EasyConfig.getInstance().removeHeader("token");
        // Must follow the clear, or the values it saves would be wiped with the rest of the
        // preferences.
        activity.saveSettings();
        activity.finish();
    }
}
