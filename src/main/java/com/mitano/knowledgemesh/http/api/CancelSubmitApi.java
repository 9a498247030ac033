/*
 * Builds a form-bodied request under zw-order/ whose path depends on type and afterSalesOrderId.
 * All three fields are marked @HttpIgnore, so they reach the server only through the path. getApi
 * reads them each time it runs, so set them first.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

import com.mitano.knowledgemesh.other.UrlUtils;

import com.hjq.http.annotation.HttpIgnore;

public final class CancelSubmitApi implements IRequestApi, IRequestBodyType {

    @HttpIgnore
    private String afterSalesOrderId;
    @HttpIgnore
    private int type;
    @HttpIgnore
    private String redisKey;


    //    取消 1 关闭 2    确认收货 3   延长收货 4
    @Override
    public String getApi() {
        // Type 4 also appends redisKey: with id A1 and key k the part becomes
        // afterSalesOrder/extendedReceipt/A1/k. Any other type, including the default 0, leaves
        // join null.
        String join = null;
        if (type == 1) {
            join = "afterSalesOrder/revoke/" + afterSalesOrderId;
        } else if (type == 2) {
            join = "afterSalesOrder/close/" + afterSalesOrderId;
        } else if (type == 3) {
            join = "afterSalesOrder/confirmReceipt/" + afterSalesOrderId;
        } else if (type == 4) {
            join = "afterSalesOrder/extendedReceipt/" + afterSalesOrderId + "/" + redisKey;
        }
        return UrlUtils.join("zw-order/", join);
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public CancelSubmitApi setAfterSalesOrderId(String afterSalesOrderId) {
        this.afterSalesOrderId = afterSalesOrderId;
        return this;
    }

    public CancelSubmitApi setType(int type) {
        this.type = type;
        return this;
    }

    public CancelSubmitApi setRedisKey(String redisKey) {
        this.redisKey = redisKey;
        return this;
    }
}
