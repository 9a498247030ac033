/*
 * Describes a parameterless request to the destroy endpoint: getApi gives the relative path, and
 * getBodyType asks the request library for a form-encoded body.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

/**
 *    desc   : 注销账号
 */
public final class CloseAccountTrueApi implements IRequestApi, IRequestBodyType {
    @Override
    public String getApi() {
        return "zw-user/user/nf/destroy";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }
}
