/*
 * Sends phone and randomCode to zw-public/sms/validate through chaining setters; neither value is
 * checked or trimmed here.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final class CheckCodeApi implements IRequestApi {

    private String phone;
    private String randomCode;

    @Override
    public String getApi() {
        return "zw-public/sms/validate";
    }

    public CheckCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CheckCodeApi setRandomCode(String randomCode) {
        this.randomCode = randomCode;
        return this;
    }
}
