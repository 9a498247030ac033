package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.http.api.AppVersionApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * Only success is handled. After a failure, versionBean keeps its previous value.
 */
public class VersionCheckCallback extends HttpCallback<HttpData<AppVersionApi.AppVersionBean>>{
    public final SettingActivity activity;

    public VersionCheckCallback(SettingActivity activity, OnHttpListener owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<AppVersionApi.AppVersionBean> result) {
        // Null data leaves the same state as a failed check.
        SettingActivity.setVersionBean(activity, result.getData());
    }
}
