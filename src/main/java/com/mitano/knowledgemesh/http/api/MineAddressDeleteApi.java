package com.mitano.knowledgemesh.http.api;

import ca.RequestApi;
import ca.RequestBodyType;

import com.hjq.http.model.BodyType;

import e.BodyTypeMarker;

public final class MineAddressDeleteApi implements RequestApi, RequestBodyType {

    @Override
    public String getApi() {
        return "zw-user/sysUserAddress/delete";
    }

    @BodyTypeMarker
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

}
