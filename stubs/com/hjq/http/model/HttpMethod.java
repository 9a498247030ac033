// Stand-in for com.hjq.http.model.HttpMethod (EasyHttp library), written from its callers.
package com.hjq.http.model;

/**
 * The HTTP method of a download.
 */
public enum HttpMethod {
    GET,
    POST
}
