/*
 * Deletes one sub-order by posting orderId as a form field to the subDel endpoint.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestBodyType;
import com.hjq.http.config.IRequestApi;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

/**
 *    @desc   : 子订单删除
 */
public final class OrderCancelSonApi implements IRequestApi, IRequestBodyType {

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    @Override
    public String getApi() {
        return "zw-order/order/nf/subDel";
    }
    /**
     * The only form field, and it stays null if setOrderId is never called.
     */
    private String orderId;

    public OrderCancelSonApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
