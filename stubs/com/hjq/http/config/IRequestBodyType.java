// Stand-in for com.hjq.http.config.IRequestBodyType (EasyHttp library), written from its callers.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 * Lets a request choose how a POST sends its fields (FORM when not implemented).
 */
public interface IRequestBodyType {

    BodyType getBodyType();
}
