/*
 * Sends validateCode as a form field to zw-user/user/nf/isDestroy; the code is not checked here,
 * and it stays null if setValidateCode is never called.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

public final class CloseAccountApi implements IRequestApi, IRequestBodyType {

    private String validateCode;

    @Override
    public String getApi() {
        return "zw-user/user/nf/isDestroy";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public CloseAccountApi setValidateCode(String validateCode) {
        this.validateCode = validateCode;
        return this;
    }
}
