// Stand-in for com.hjq.http.listener.OnHttpListener (EasyHttp library), written from its callers.
package com.hjq.http.listener;

import okhttp3.Call;

/**
 * Receives the outcome of a request, always on the main thread: onStart, then onSucceed or
 * onFail, then onEnd.
 */
public interface OnHttpListener<T> {

    /** The call was created (its argument is null when the request could not even be built). */
    default void onStart(Call call) {}

    void onSucceed(T result);

    void onFail(Exception e);

    /** The request is over, after onSucceed or onFail. */
    default void onEnd(Call call) {}
}
