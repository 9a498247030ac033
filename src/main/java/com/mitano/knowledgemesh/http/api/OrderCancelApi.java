package com.mitano.knowledgemesh.http.api;

import ca.BodyTypeApi;
import ca.RequestApi;

import com.hjq.http.model.BodyType;

import e.Config;

import z9.Param;

/**
 *    @desc   : 订单取消或删除
 */
public final class OrderCancelApi implements RequestApi, BodyTypeApi {

    @Config
    @Override
    public BodyType getBodyType() {
        // Sent as a form body rather than JSON.
        return BodyType.FORM;
    }

    @Override
    public String getApi() {
        // true goes to primaryDel, false (the default) to cancel. Both take payBatchId.
        return status ? "zw-order/order/nf/primaryDel" : "zw-order/order/nf/cancel";
    }
    @Param
    private boolean status;
    private String  payBatchId;

    public OrderCancelApi setPayBatchId(String payBatchId) {
        this.payBatchId = payBatchId;
        return this;
    }

    public OrderCancelApi setStatus(boolean status) {
        this.status = status;
        return this;
    }
}
