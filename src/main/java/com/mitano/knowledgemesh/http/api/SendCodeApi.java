package com.mitano.knowledgemesh.http.api;

import ca.e_2;

//验证码
public final class SendCodeApi implements e_2 {
    @Override
    public String getApi() {
        return "zw-public/sms/sendNew";
    }

    private String phone;
    private String adapter;

    /**
     * Both setters return this; a phone or adapter that is never set stays null.
     */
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
