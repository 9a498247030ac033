/*
 * Handles the response to an organisation certification submit. On success it asks AppManager to
 * finish AuthenticationActivity. In certification mode it then calls loadAuthType; otherwise it
 * reloads the record, posts LoginEvent(true) on EventBus and shows a toast. On failure the default
 * handling runs and the submit button is enabled again.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.http.api.SubmitOrgAuthApi;
import com.mitano.knowledgemesh.http.model.HttpObjectData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;

import com.mitano.knowledgemesh.manager.AppManager;

import com.mitano.knowledgemesh.other.LoginEvent;

public class SubmitOrgAuthCallback extends HttpCallback<HttpObjectData<SubmitOrgAuthApi.SubmitOrgAuthApiBean>> {
    public final AuthenticationOrgActivity activity;

    public SubmitOrgAuthCallback(AuthenticationOrgActivity activity, OnHttpListener lifecycleOwner) {
        super(lifecycleOwner);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpObjectData<SubmitOrgAuthApi.SubmitOrgAuthApiBean> httpData) {
        AppManager.getInstance().finishActivity(AuthenticationActivity.class);
        // The mode is read when the response arrives, from the same flag that applyModeLayout set.
        if (AuthenticationOrgActivity.getAuthPageFlag(activity)) {
            activity.loadAuthType();
            return;
        }
        activity.loadOrgInfo();
        EventBus.getDefault().post(new LoginEvent(true));
        activity.toast("信息修改成功！");
    }

    @Override
    public void onFail(Exception exc) {
        super.onFail(exc);
        // Undoes the disable done before the request, so the user can try again.
        AuthenticationOrgActivity.getSubmitButton(activity).setEnabled(true);
    }
}
