// Stand-in for com.hjq.http.config.IRequestHandler (EasyHttp library), written from its callers.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns responses into results and failures into the exceptions handed to onFail. Both methods
 * run on an OkHttp thread.
 */
public interface IRequestHandler {

    /**
     * Returns the object of the given type (the callback's generic type) that the response holds,
     * or throws when the response is a failure. The body is already buffered: it may be read once.
     */
    Object requestSucceed(Response response, Type type) throws Exception;

    /**
     * Maps a failure (an IOException of the call, or an exception thrown by requestSucceed) to
     * the exception given to onFail.
     */
    Exception requestFail(Exception e);
}
