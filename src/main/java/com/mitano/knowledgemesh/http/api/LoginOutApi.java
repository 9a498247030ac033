package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Ends the session of the token the request carries.
 */
public final class LoginOutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-user/user/loginOut";
    }
}
