package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Signs in by phone and password, or by phone and SMS code (the other one null). The answer's
 * data holds the token and its content the signed-in user, as the user-info JSON the app keeps.
 */
public final class LoginApi implements IRequestApi {

    /** The device's id. */
    private String mobileFlag;
    /** The phone number. */
    private String username;
    private String password;
    private String validateCode;

    @Override
    public String getApi() {
        return "zw-user/user/nf/login";
    }

    public LoginApi setMobileFlag(String mobileFlag) {
        this.mobileFlag = mobileFlag;
        return this;
    }

    public LoginApi setUsername(String username) {
        this.username = username;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginApi setValidateCode(String validateCode) {
        this.validateCode = validateCode;
        return this;
    }

    /** The user's info with the session's token. */
    public static final class LoginContentBean extends UserInfoApi.UserInfoContentBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
