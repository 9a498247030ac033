package com.mitano.knowledgemesh.http.api;

import ca.e_2;

import z9.b_2;

public final class RequestAfterTimeApi implements e_2 {
    @b_2
    private String afterSalesOrderIdId;
    @b_2
    private String redisKey;

    public RequestAfterTimeApi setAfterSalesOrderIdId(String afterSalesOrderIdId) {
        this.afterSalesOrderIdId = afterSalesOrderIdId;
        return this;
    }

    public RequestAfterTimeApi setRedisKey(String redisKey) {
        this.redisKey = redisKey;
        return this;
    }



    @Override
    public String getApi() {
            // Both values go into the path as they are, with no escaping. An unset value becomes
            // the text "null", e.g. "…/getRemainderTime/null/null". A "/" inside either one adds
            // an extra path segment.
            return "zw-order/afterSalesOrder/getRemainderTime/"+(afterSalesOrderIdId)+
                "/"+(redisKey);
    }
    /**
     * Empty class: it declares no fields.
     */
    public final static class RequestAfterTimeBean {
    }
}
