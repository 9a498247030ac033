// Part of the stand-in for the EasyHttp library (com.hjq.http): an exception handed to onFail.
package com.hjq.http.exception;

/**
 * A failed request, as handed to onFail.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
