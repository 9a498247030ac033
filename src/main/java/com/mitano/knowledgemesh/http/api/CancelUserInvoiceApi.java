/*
 * Sends orderId as a form field to zw-order/invoice/userCancelApplyInvoice; orderId is not marked
 * @HttpIgnore, so it is a request parameter, and it stays null if setOrderId is never called.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

public final class CancelUserInvoiceApi implements IRequestApi, IRequestBodyType {

    private String orderId;

    @Override
    public String getApi() {
        return "zw-order/invoice/userCancelApplyInvoice";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public CancelUserInvoiceApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
