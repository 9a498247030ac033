// Stand-in for com.hjq.http.model.CacheMode (EasyHttp library), written from its callers.
package com.hjq.http.model;

/**
 * Whether a request keeps its last successful response in memory.
 */
public enum CacheMode {
    /** No cache. */
    DEFAULT,
    /** Keep the last successful response and answer from it when the request fails. */
    USE_CACHE_AFTER_FAILURE
}
