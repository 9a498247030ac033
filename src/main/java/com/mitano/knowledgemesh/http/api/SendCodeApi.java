/*
 * Sends the phone and adapter values, set through chained setters, to a fixed SMS path.
 * SendCodeBean has no fields, so no response data is mapped.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

//验证码
public final class SendCodeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "zw-public/sms/sendNew";
    }

    private String phone;
    private String adapter;

    public SendCodeApi setAdapter(String adapter) {
        this.adapter = adapter;
        return this;
    }

    public SendCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public static final class SendCodeBean {
    }
}
