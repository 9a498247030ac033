/*
 * Describes a request for the "zw-user/scholar/nf/addOrEditExperience" path that carries content,
 * id and type strings set through chained setters. Its nested bean is an empty serializable type.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class SubmitUserRecordApi implements IRequestApi {

    private String content;
    private String id;
    private String type;

    public SubmitUserRecordApi() {
    }

    @Override
    public String getApi() {
        return "zw-user/scholar/nf/addOrEditExperience";
    }

    public SubmitUserRecordApi setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Returns the same request so it can be chained with setContent and setType.
     */
    public SubmitUserRecordApi setId(String id) {
        this.id = id;
        return this;
    }

    public SubmitUserRecordApi setType(String type) {
        this.type = type;
        return this;
    }

    public static final class SubmitUserRecordBean implements Serializable {

    }
}
