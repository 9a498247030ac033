package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * The parcels of one after-sales order (the buyer's return, expressType 1, and the seller's
 * exchange, expressType 2), as a list of AfterSaleDetailApi's AfterSaleExpressDtoListBean.
 */
public final class AfterLogisticsDetailsApi implements IRequestApi {

    private String afterSalesOrderId;

    @Override
    public String getApi() {
        return "zw-order/afterSalesOrder/expressDetail";
    }

    public AfterLogisticsDetailsApi setAfterSalesOrderId(String afterSalesOrderId) {
        this.afterSalesOrderId = afterSalesOrderId;
        return this;
    }
}
