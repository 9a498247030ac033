package com.mitano.knowledgemesh.http.api;

import ca.BodyTypeApi;
import ca.RequestApi;

import com.hjq.http.model.BodyType;

import e.Config;

/**
 *    @desc   : 子订单删除
 */
public final class OrderCancelSonApi implements RequestApi, BodyTypeApi {

    @Config
    @Override
    public BodyType getBodyType() {
        // Sent as a form body rather than JSON.
        return BodyType.FORM;
    }

    @Override
    public String getApi() {
        // Works on one sub-order by orderId, whereas OrderCancelApi takes a payBatchId.
        return "zw-order/order/nf/subDel";
    }
    private String orderId;

    public OrderCancelSonApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
