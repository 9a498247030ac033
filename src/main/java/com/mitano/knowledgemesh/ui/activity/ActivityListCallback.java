/*
 * Receives the app popup response that HomeActivity.getAPPActivity requests and passes the first
 * entry of the returned list to HomeActivity.showActivityDialog, so the dialog opens on the screen
 * held in the activity field.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.http.api.AppActivityApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class ActivityListCallback extends HttpCallback<HttpData<AppActivityApi.AppActivityBean>> {
    public final HomeActivity activity;

    public ActivityListCallback(HomeActivity activity, OnHttpListener lifecycle) {
        super(lifecycle);

        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<AppActivityApi.AppActivityBean> data) {
        // A null or empty list returns without showing anything, and entries after the first are
        // never shown.
        if (data.getData().getList() == null ||
                data.getData().getList().isEmpty()) {
            return;
        }
        // 显示第一个活动弹层
        activity.showActivityDialog(data.getData().getList().get(0));
    }
}
