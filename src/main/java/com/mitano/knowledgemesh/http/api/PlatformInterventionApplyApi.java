/*
 * Submits a request for platform intervention on one after-sales order, with a description, media
 * paths and a type.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import com.hjq.http.annotation.HttpIgnore;

/**
 *    @desc   : 申请平台介入
 */
public final class PlatformInterventionApplyApi implements IRequestApi {

    @Override
    public String getApi() {
        // The id becomes the last path segment, and @HttpIgnore keeps it out of the parameters. If
        // setAfterSalesOrderId was never called, string concatenation appends the text null.
        return "zw-order/afterSalesIntervene/submitIntervene/" + afterSalesOrderId;
    }
    @HttpIgnore
    private String afterSalesOrderId;
    /**
     * These three fields are sent as the request's parameters, and any left unset stays null.
     */
    private String interveneDesc;
    private String mediaPaths;
    private String type;

    public PlatformInterventionApplyApi setAfterSalesOrderId(String afterSalesOrderId) {
        this.afterSalesOrderId = afterSalesOrderId;
        return this;
    }

    public PlatformInterventionApplyApi setInterveneDesc(String interveneDesc) {
        this.interveneDesc = interveneDesc;
        return this;
    }

    public PlatformInterventionApplyApi setMediaPaths(String mediaPaths) {
        this.mediaPaths = mediaPaths;
        return this;
    }

    public PlatformInterventionApplyApi setType(String type) {
        this.type = type;
        return this;
    }
}
