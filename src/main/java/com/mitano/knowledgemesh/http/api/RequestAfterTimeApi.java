/*
 * Asks for the time remaining on an after-sales order, building the whole query into the path from
 * the two values set before sending.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import com.hjq.http.annotation.HttpIgnore;

public final class RequestAfterTimeApi implements IRequestApi {
    @HttpIgnore
    private String afterSalesOrderId;
    @HttpIgnore
    private String redisKey;

    public RequestAfterTimeApi setAfterSalesOrderId(String afterSalesOrderId) {
        this.afterSalesOrderId = afterSalesOrderId;
        return this;
    }

    public RequestAfterTimeApi setRedisKey(String redisKey) {
        this.redisKey = redisKey;
        return this;
    }



    @Override
    public String getApi() {
            // Example: ids "A1" and "k" give "zw-order/afterSalesOrder/getRemainderTime/A1/k"; an
            // unset value becomes the text "null" in its segment through string concatenation.
            return "zw-order/afterSalesOrder/getRemainderTime/"+(afterSalesOrderId)+
                "/"+(redisKey);
    }
    public final static class RequestAfterTimeBean {
    }
}
