package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import com.mitano.knowledgemesh.http.api.AfterSaleDetailApi.AfterSaleDetailBean.AfterSaleExpressDtoListBean.DtoBean.ExpressRecordBean;

/**
 * The courier tracking of one shipped sub-order, by its id.
 */
public final class LogisticsDetailsApi implements IRequestApi {
    private String subOrderId;

    @Override
    public String getApi() {
        return "zw-order/order/nf/logistics";
    }

    public LogisticsDetailsApi setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
        return this;
    }

    /**
     * The shipment's record, of the same shape as an after-sale's, so the shared LogisticsAdapter
     * shows its history.
     */
    public static final class LogisticsDetailsBean {
        private ExpressRecordBean expressRecord;

        public ExpressRecordBean getExpressRecord() {
            return expressRecord;
        }
    }
}
