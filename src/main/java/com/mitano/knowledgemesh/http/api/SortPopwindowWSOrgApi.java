/*
 * Requests a list of production organisations from a fixed path; neither the request nor its
 * response bean has fields.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final  class SortPopwindowWSOrgApi implements IRequestApi {
    @Override
    public String getApi() {
        return "zw-goods/goodsAttribute/nf/selectProductionOrgAll";
    }

    public static final class SortPopwindowWSOrgBean {
    }
}
