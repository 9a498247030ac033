/*
 * Checks an order line's state before an after-sales submission by calling a path that embeds the
 * sub-order id and the order-goods id. Both ids are marked @HttpIgnore, so they travel only in the
 * path and are not sent as form parameters.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpIgnore;

/**
 *    desc   : 提交售后前的订单状态验证
 */
public final class AfterSubmitCheckApi implements IRequestApi, IRequestBodyType {

    @HttpIgnore
    private String orderGoodsId;
    @HttpIgnore
    private String subOrderId;

    @Override
    public String getApi() {
        // Both setters must be called first, because Java concatenates a null id as the text
        // "null". For example, subOrderId "S1" and orderGoodsId "G2" give
        // ".../beforeSubmitCheck/S1/G2", with the sub-order id always first.
        return "zw-order/afterSalesOrder/beforeSubmitCheck/" +
                subOrderId + "/" + orderGoodsId;
    }

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.FORM;
    }

    public AfterSubmitCheckApi setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
        return this;
    }

    public AfterSubmitCheckApi setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
        return this;
    }

    /**
     * The response model exposes a single code string.
     */
    public static final class AfterSubmitCheckBean {

        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
