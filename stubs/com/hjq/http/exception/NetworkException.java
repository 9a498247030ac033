// Part of the stand-in for the EasyHttp library (com.hjq.http): an exception handed to onFail.
package com.hjq.http.exception;

/**
 * The call failed with an IOException: no connection, a timeout, or the call was cancelled.
 */
public class NetworkException extends HttpException {

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
