/*
 * Asks the after-sales service for the after-sales types of one order line, identified by the
 * orderGoodsId given to the chained setter.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 售后类型
 */
public final class AfterSaleTypeApi implements IRequestApi {
    private String orderGoodsId;

    @Override
    public String getApi() {
        return "zw-order/afterSalesOrder/getAfterSalesType";
    }

    public AfterSaleTypeApi setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
        return this;
    }
}
