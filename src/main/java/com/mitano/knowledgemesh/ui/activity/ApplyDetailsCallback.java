/*
 * Handles the apply-details response for ApplyMessageActivity: the returned list replaces the
 * activity's adapter data, and the list view is hidden when no entries come back.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi;
import com.mitano.knowledgemesh.http.model.HttpListRootData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class ApplyDetailsCallback extends HttpCallback<HttpListRootData<MeetingApplyDetailsApi.MeetingApplyDetailsBean>> {
    private final ApplyMessageActivity activity;
    public ApplyDetailsCallback(ApplyMessageActivity activity, OnHttpListener httpCall) {
        super(httpCall);
        this.activity=activity;
    }

    @Override
    public void onSucceed(HttpListRootData<MeetingApplyDetailsApi.MeetingApplyDetailsBean> result) {
        activity.getAdapter().setData(result.getData());
        // An empty list sets GONE so no blank list area shows, and any entry makes it VISIBLE
        // again.
        activity.getRecyclerView().setVisibility(result.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
