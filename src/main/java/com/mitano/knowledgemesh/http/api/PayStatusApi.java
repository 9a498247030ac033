/*
 * Queries an order's payment status by payBatchId. PayStatusBean declares no fields, so a parsed
 * reply holds no data.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    @desc   : 查询订单的支付状态
 */
public final class PayStatusApi implements IRequestApi {

    @Override
    public String getApi() {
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
