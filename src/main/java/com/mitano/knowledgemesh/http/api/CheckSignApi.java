/*
 * Declares a request to zw-user/promoterInfos/checkUserIsFinishSelfContract that has no fields,
 * and an empty Serializable CheckSignBean.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class CheckSignApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-user/promoterInfos/checkUserIsFinishSelfContract";
    }

    public static final class CheckSignBean implements Serializable {
    }
}
