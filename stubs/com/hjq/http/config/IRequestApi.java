// Stand-in for com.hjq.http.config.IRequestApi (EasyHttp library), written from its callers.
package com.hjq.http.config;

/**
 * A request: its path, and its non-ignored fields as parameters.
 */
public interface IRequestApi {

    /** The path, relative to the configured server, or an absolute http(s) URL. */
    String getApi();
}
