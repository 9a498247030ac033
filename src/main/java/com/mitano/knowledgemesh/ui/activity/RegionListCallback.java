/*
 * Receives the region tree requested by AddressDetailActivity.requestAddress and stores its list
 * in the activity through setRegionList, which is what lets the region picker open. It also
 * restores request logging once the call is over.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.http.api.MineAddressRegionApi;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.hjq.http.EasyConfig;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import com.mitano.knowledgemesh.other.ApiConfig;

import okhttp3.Call;

/**
 * 区域列表回调
 */
public class RegionListCallback extends HttpCallback<HttpListRootData<MineAddressRegionApi.MineAddressRegionBean>> {
    private final AddressDetailActivity activity;

    public RegionListCallback(AddressDetailActivity activity, OnHttpListener owner) {
        super(owner);
        this.activity = activity;
    }



    /**
     * Runs when the region request ends. It sets logging back from ApiConfig, undoing the
     * switch-off made just before the request in requestAddress.
     */
    @Override
    public void onEnd(Call call) {
        super.onEnd(call);
        EasyConfig.getInstance().setLogEnabled(ApiConfig.isLogEnable());
    }

    @Override
    public void onSucceed(HttpListRootData<MineAddressRegionApi.MineAddressRegionBean> data) {
        AddressDetailActivity.setRegionList(activity, data.getData());
    }
}
