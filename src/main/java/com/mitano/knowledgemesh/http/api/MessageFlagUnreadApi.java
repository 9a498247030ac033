package com.mitano.knowledgemesh.http.api;

import ca.RequestApi;
import ca.RequestBodyType;

import com.hjq.http.model.BodyType;

import e.BodyTypeMarker;

public final class MessageFlagUnreadApi implements RequestApi, RequestBodyType {

    @Override
    public String getApi() {
        return "zw-message/userMessage/setAllRead";
    }

    @BodyTypeMarker
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public final static class MessageFlagUnreadBean{

    }
}
