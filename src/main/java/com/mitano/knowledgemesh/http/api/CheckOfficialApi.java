/*
 * Builds the site-address check request: setUrl stores the address, and getApi appends it to the
 * path, since @HttpIgnore keeps it out of parameters.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.annotation.HttpIgnore;

import com.hjq.http.config.IRequestApi;

/**
 *  * className：CheckOfficialApi
 *  * 描述：校验站点网址
 *
 */
public final class CheckOfficialApi implements IRequestApi {
    @HttpIgnore
    private String url;

    @Override
    public String getApi() {
        return "zw-groupsite/zwSite/check/" + url;
    }


    public CheckOfficialApi setUrl(String url) {
        this.url = url;
        return this;
    }
}
