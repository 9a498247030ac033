package com.mitano.knowledgemesh.http.api;

import ca.ApiRequest;
import ca.BodyTypeRequest;

import com.hjq.http.model.BodyType;

import e.BodyTypeMarker;

/**
 *    desc   : 注销账号
 */
public final class CloseAccountTrueApi implements ApiRequest, BodyTypeRequest {
    @Override
    public String getApi() {
        return "zw-user/user/nf/destroy";
    }

    @BodyTypeMarker
    @Override
    public BodyType getBodyType() {
        // The account is closed with a form-encoded body, not a JSON one.
        return BodyType.FORM;
    }
}
