/*
 * Requests an order's detail by id. OrderDetailsBean declares no fields, so parsing into it keeps
 * none of the reply's data.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    @desc   : 订单详情
 */
public final class OrderDetailsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-order/order/detail";
    }
    private String id;

    public OrderDetailsApi setId(String id) {
        this.id = id;
        return this;
    }

    public static final class OrderDetailsBean {

    }
}
