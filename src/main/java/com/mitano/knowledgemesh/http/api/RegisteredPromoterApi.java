/*
 * Requests promoter registration with no fields of its own; its response bean declares no
 * properties to hold reply data.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class RegisteredPromoterApi implements IRequestApi {
    @Override
    public String getApi() {
        return "zw-user/promoterInfos/registeredPromoter";
    }

    public static final class RegisteredPromoterBean implements Serializable {

    }
}
