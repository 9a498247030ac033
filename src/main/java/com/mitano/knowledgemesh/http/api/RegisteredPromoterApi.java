package com.mitano.knowledgemesh.http.api;

import ca.e_2;

import java.io.Serializable;

public final class RegisteredPromoterApi implements e_2 {
    @Override
    public String getApi() {
        return "zw-user/promoterInfos/registeredPromoter";
    }

    /**
     * Empty class: it declares no fields to hold any values.
     */
    public static final class RegisteredPromoterBean implements Serializable {

    }
}
