/*
 * Handles the address list response for HarvestAddressActivity by writing straight into that
 * activity's public fields: it fills the adapter, records whether the list is empty and switches
 * between the list and an empty-state layout.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineAddressApi;
import com.mitano.knowledgemesh.http.model.HttpListRootData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class AddressListCallback extends HttpCallback<HttpListRootData<MineAddressApi.MineAddressBean>> {

    public final HarvestAddressActivity hostActivity;

    public AddressListCallback(HarvestAddressActivity activity, OnHttpListener httpListener) {
        super(httpListener);
        this.hostActivity = activity;
    }

    @Override
    public void onSucceed(HttpListRootData<MineAddressApi.MineAddressBean> data) {
        hostActivity.showComplete();
        hostActivity.adapter.setData(data.getData());
        hostActivity.empty = data.getData().isEmpty();
        // An empty result hides the recycler view and shows the no-address image and message,
        // while a non-empty one makes the list visible.
        hostActivity.recyclerView.setVisibility(hostActivity.empty ? View.GONE : View.VISIBLE);
        if (hostActivity.empty) {
            hostActivity.showLayout(R.drawable.address_no_data, R.string.status_address_no_data, null);
        }
    }
}
