package com.mitano.knowledgemesh.http.api;

import ca.e_2;
import ca.p_2;

import com.hjq.http.model.BodyType;

import e.o0_2;

import z9.b_2;

/**
 *    desc   : 提交售后前的订单状态验证
 */
public final class AfterSubmitCheckApi implements e_2, p_2 {

    @b_2
    private String orderGoodsId;
    @b_2
    private String subOrderId;

    @Override
    public String getApi() {
        // Both ids go into the path, sub-order first. If either was never set, string
        // concatenation puts the text "null" in its place.
        return "zw-order/afterSalesOrder/beforeSubmitCheck/" +
                subOrderId + "/" + orderGoodsId;
    }

    /**
     * Always form-encoded, whichever fields are set.
     */
    @Override
    public @o0_2 BodyType getBodyType() {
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
