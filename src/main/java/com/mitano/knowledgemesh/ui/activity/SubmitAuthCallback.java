/*
 * Handles the scholar authentication submit response for AuthenticationScholarActivity. On failure
 * it runs the base handling and re-enables the submit button. On success it closes
 * AuthenticationActivity through AppManager and calls checkAuthType, which finishes this form.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import com.mitano.knowledgemesh.manager.AppManager;

public class SubmitAuthCallback extends HttpCallback<HttpData<String>> {
    private final AuthenticationScholarActivity activity;

    public SubmitAuthCallback(AuthenticationScholarActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        activity.submitButton.setEnabled(true);
    }

    @Override
    public void onSucceed(HttpData<String> httpData) {
        AppManager.getInstance().finishActivity(AuthenticationActivity.class);
        activity.checkAuthType();
    }
}
