/*
 * Describes a request that submits an organization's authentication data to the
 * "zw-user/org/submitAuth" path as a JSON body. Callers create it with the no-argument
 * constructor, fill it through chained setters, and pass it to the HTTP library, which reads the
 * private fields to build the body. Each setter stores one string as given, with no checks, and
 * returns the same instance. Fields never set stay null.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class SubmitOrgAuthApi implements IRequestApi, IRequestBodyType {

    private String adminUserName;
    private String businessLicense;
    private String idNumber;
    private String idNumberBack;
    private String identityCardFront;
    private String logo;
    private String orgName;
    private String socialUnifiedCode;

    public SubmitOrgAuthApi() {
    }

    @Override
    public String getApi() {
        return "zw-user/org/submitAuth";
    }

    /**
     * Returning BodyType.JSON makes the library encode the fields as one JSON object instead of
     * using its default body type; the other requests in this package do not implement
     * IRequestBodyType.
     */
    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Calls can be chained, for example new SubmitOrgAuthApi().setOrgName(a).setLogo(b), because
     * each setter returns this.
     */
    public SubmitOrgAuthApi setAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
        return this;
    }

    public SubmitOrgAuthApi setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
        return this;
    }

    public SubmitOrgAuthApi setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public SubmitOrgAuthApi setIdNumberBack(String idNumberBack) {
        this.idNumberBack = idNumberBack;
        return this;
    }

    public SubmitOrgAuthApi setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
        return this;
    }

    public SubmitOrgAuthApi setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public SubmitOrgAuthApi setOrgName(String orgName) {
        this.orgName = orgName;
        return this;
    }

    public SubmitOrgAuthApi setSocialUnifiedCode(String socialUnifiedCode) {
        this.socialUnifiedCode = socialUnifiedCode;
        return this;
    }

    public static final class SubmitOrgAuthApiBean implements Serializable {
    }
}
