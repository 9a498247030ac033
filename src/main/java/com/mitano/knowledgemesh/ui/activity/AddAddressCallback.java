/*
 * Handles the response to the save-address request sent by AddressDetailActivity.submit. On
 * success it sets the activity's result to RESULT_OK and finishes it, so the screen that launched
 * it gets an OK result.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;

import com.mitano.knowledgemesh.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * 添加地址回调
 */
public class AddAddressCallback extends HttpCallback<HttpData<String>> {
    private final AddressDetailActivity activity;

    public AddAddressCallback(AddressDetailActivity activity, OnHttpListener owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<String> data) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
