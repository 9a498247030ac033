/*
 * Handles the version-check response that HomeActivity.getVersion requests: it shows the update
 * dialog when an upgrade is flagged, and it chains the app popup request by calling B on both
 * success and failure.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.http.api.AppVersionApi;
import com.mitano.knowledgemesh.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class VersionCheckCallback extends HttpCallback<HttpData<AppVersionApi.AppVersionBean>> {

    public final HomeActivity activity;

    public VersionCheckCallback(HomeActivity activity, OnHttpListener lifecycle) {
        super(lifecycle);

        this.activity = activity;
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);

        activity.B();
    }

    @Override
    public void onSucceed(HttpData<AppVersionApi.AppVersionBean> data) {

        // B runs before the upgrade test, so the popup is requested whether or not an update
        // dialog appears.
        activity.B();

        // 判断是否需要升级
        if (data.getData().getUpgrade()) {
            activity.showVersionDialog(data.getData());
        }
    }
}
