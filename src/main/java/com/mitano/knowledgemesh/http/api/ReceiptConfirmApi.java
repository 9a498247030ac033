/*
 * Sends a receipt confirmation for the order whose id is set through the chaining setId before
 * sending.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final class ReceiptConfirmApi implements IRequestApi {
    private String id;

    public ReceiptConfirmApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "zw-order/order/send/nf/receiptConfirm";
    }
}
