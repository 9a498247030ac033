package com.mitano.knowledgemesh.http.api;

import ca.e_2;

/**
 * The id is the only field; the path stays the same whatever id holds.
 */
public final class ReceiptConfirmApi implements e_2 {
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
