package com.mitano.knowledgemesh.http.api;

import ca.RequestApi;
import ca.RequestBodyType;

import com.hjq.http.model.BodyType;

import e.BodyTypeMarker;

public final class MineAddressAddApi implements RequestApi, RequestBodyType {

    @Override
    public String getApi() {
        return "zw-user/sysUserAddress/save";
    }

    @BodyTypeMarker
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

}
