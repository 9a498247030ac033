package com.mitano.knowledgemesh.http.api;

import ca.RequestApi;

/**
 *    @desc   : 查询订单的支付状态
 */
public final class PayStatusApi implements RequestApi {

    @Override
    public String getApi() {
        // Keyed by payBatchId, the same id OrderCancelApi takes, not by order id.
        return "zw-order/order/nf/status";
    }
    private String payBatchId;

    public PayStatusApi setPayBatchId(String payBatchId) {
        this.payBatchId = payBatchId;
        return this;
    }

    public static final class PayStatusBean {

    }
}
