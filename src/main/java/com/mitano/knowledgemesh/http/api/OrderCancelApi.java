/*
 * Cancels or deletes an order by payBatchId, posting it as a form body to one of two endpoints
 * that the status flag picks.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestBodyType;
import com.hjq.http.config.IRequestApi;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpIgnore;

/**
 *    @desc   : 订单取消或删除
 */
public final class OrderCancelApi implements IRequestApi, IRequestBodyType {

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    @Override
    public String getApi() {
        // status true gives primaryDel and false, the default, gives cancel. @HttpIgnore keeps the
        // flag out of the form fields.
        return status ? "zw-order/order/nf/primaryDel" : "zw-order/order/nf/cancel";
    }
    @HttpIgnore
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
