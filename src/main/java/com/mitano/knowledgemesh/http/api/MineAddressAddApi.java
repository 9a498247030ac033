/*
 * Sends a form-encoded request to the "sysUserAddress/save" path; the class has no fields, so it
 * carries no form pairs of its own.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

/**
 * This class has no setters, so its instances all build the same request.
 */
public final class MineAddressAddApi implements IRequestApi, IRequestBodyType {

    @Override
    public String getApi() {
        return "zw-user/sysUserAddress/save";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

}
