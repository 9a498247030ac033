package com.mitano.knowledgemesh.http.api;

import ca.e_2;

/**
 * A request with no fields, and the result bean has none either; only the path is defined.
 */
public final  class SortPopwindowWSOrgApi implements e_2 {
    @Override
    public String getApi() {
        return "zw-goods/goodsAttribute/nf/selectProductionOrgAll";
    }

    public static final class SortPopwindowWSOrgBean {
    }
}
