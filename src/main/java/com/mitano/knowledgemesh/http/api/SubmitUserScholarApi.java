/*
 * Describes a request for the "zw-user/scholar/nf/addOrEditPrize" path carrying content and id
 * strings set through chained setters. Its nested SubmitUserRecordBean is a distinct type from the
 * same-named one in SubmitUserRecordApi.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class SubmitUserScholarApi implements IRequestApi {

    private String content;
    private String id;

    public SubmitUserScholarApi() {
    }

    @Override
    public String getApi() {
        return "zw-user/scholar/nf/addOrEditPrize";
    }

    public SubmitUserScholarApi setContent(String content) {
        this.content = content;
        return this;
    }

    public SubmitUserScholarApi setId(String id) {
        this.id = id;
        return this;
    }

    public static final class SubmitUserRecordBean implements Serializable {

    }
}
