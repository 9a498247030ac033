/*
 * Handles the response to the delete request sent by AddressDetailActivity.deleteAddress. On
 * success it sets the activity's result to RESULT_OK and finishes it, so the screen that launched
 * it gets an OK result.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;

import com.mitano.knowledgemesh.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * 删除地址回调
 */
public class DeleteAddressCallback extends HttpCallback<HttpData<String>> {
    private final AddressDetailActivity activity;

    public DeleteAddressCallback(AddressDetailActivity activity, OnHttpListener owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<String> data) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
