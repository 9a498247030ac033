package com.mitano.knowledgemesh.http.api;

import ca.IRequestApi;
import ca.IRequestBodyType;

import com.hjq.http.model.BodyType;

import e.RequestBodyType;

import k.UrlUtils;

import z9.RequestField;

public final class CancelSubmitApi implements IRequestApi, IRequestBodyType {

    @RequestField
    private String afterSalesOrderId;
    @RequestField
    private int type;
    @RequestField
    private String redisKey;


    //    取消 1 关闭 2    确认收货 3   延长收货 4
    @Override
    public String getApi() {
        // For any type other than 1 to 4, join stays null. A null afterSalesOrderId or redisKey is
        // joined as the text null, giving for example afterSalesOrder/revoke/null.
        int type = this.type;
        String join = null;
        if (type == 1) {
            join = "afterSalesOrder/revoke/" + afterSalesOrderId;
        } else if (type == 2) {
            join = "afterSalesOrder/close/" + afterSalesOrderId;
        } else if (type == 3) {
            join = "afterSalesOrder/confirmReceipt/" + afterSalesOrderId;
        } else if (type == 4) {
            // redisKey is used only here. With id A1 and key k, the path is
            // afterSalesOrder/extendedReceipt/A1/k after zw-order/.
            join = "afterSalesOrder/extendedReceipt/" + afterSalesOrderId + "/" + redisKey;
        }
        return UrlUtils.join("zw-order/", join);
    }

    @Override
    @RequestBodyType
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
