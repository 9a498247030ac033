package com.mitano.knowledgemesh.http.api;

import ca.IRequestApi;
import ca.IRequestBodyType;

import com.hjq.http.model.BodyType;

import e.RequestBodyType;

/**
 * Account closing request. validateCode is sent as a form field, because getBodyType returns FORM.
 */
public final class CloseAccountApi implements IRequestApi, IRequestBodyType {

    private String validateCode;

    @Override
    public String getApi() {
        return "zw-user/user/nf/isDestroy";
    }

    @Override
    @RequestBodyType
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public CloseAccountApi setValidateCode(String validateCode) {
        this.validateCode = validateCode;
        return this;
    }
}
