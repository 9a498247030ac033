package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The user's saved invoice title, as LookUserInvoiceInfoApi.LookUserInvoiceInfoBean; no data when
 * none was saved.
 */
public final class GetUserInvoiceInfoApi implements IRequestApi {

    private String userId;

    @Override
    public String getApi() {
        return "zw-user/invoice/getUserInvoiceInfo";
    }

    public GetUserInvoiceInfoApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
