// Stand-in for com.hjq.http.config.IRequestCache (EasyHttp library), written from its callers.
package com.hjq.http.config;

import com.hjq.http.model.CacheMode;

/**
 * Lets a request choose its cache mode and how long, in milliseconds, a cached body stays valid.
 */
public interface IRequestCache {

    CacheMode getCacheMode();

    long getCacheTime();
}
