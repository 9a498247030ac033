/*
 * Submits an after-sales request, built by chaining setters that each store one field and return
 * this. Every field is a String, including the refund amount and the return count, so callers
 * convert numbers to text before setting them; any field left unset stays null. The nested
 * AfterSaleSubmitBean has no members, so nothing in the response is read into it.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 *    desc   : 售后确认提交
 */
public final class AfterSaleSubmitApi implements IRequestApi {
    private String createTimeTemp;
    private String exField;
    private String mediaPaths;
    private String orderGoodsId;
    private String problemDesc;
    private String reason;
    /**
     * Text here, while AfterSaleListBean holds refundAmount as a double, so a value read from the
     * list must be formatted as a String before it is set.
     */
    private String refundAmount;
    private String returnCount;
    private String subOrderId;
    private String type;

    @Override
    public String getApi() {
        return "zw-order/afterSalesOrder/submit";
    }

    public AfterSaleSubmitApi setCreateTimeTemp(String createTimeTemp) {
        this.createTimeTemp = createTimeTemp;
        return this;
    }

    public AfterSaleSubmitApi setExField(String exField) {
        this.exField = exField;
        return this;
    }

    public AfterSaleSubmitApi setMediaPaths(String mediaPaths) {
        this.mediaPaths = mediaPaths;
        return this;
    }

    public AfterSaleSubmitApi setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
        return this;
    }

    public AfterSaleSubmitApi setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
        return this;
    }

    public AfterSaleSubmitApi setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public AfterSaleSubmitApi setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
        return this;
    }

    public AfterSaleSubmitApi setReturnCount(String returnCount) {
        this.returnCount = returnCount;
        return this;
    }

    public AfterSaleSubmitApi setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
        return this;
    }

    public AfterSaleSubmitApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Empty but Serializable, so it can be passed where a Serializable is required even though it
     * carries no data.
     */
    public static final class AfterSaleSubmitBean implements Serializable {
    }
}
