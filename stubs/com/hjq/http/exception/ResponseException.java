// Part of the stand-in for the EasyHttp library (com.hjq.http): an exception handed to onFail.
package com.hjq.http.exception;

/**
 * The server answered with an HTTP status outside 2xx.
 */
public class ResponseException extends HttpException {

    public ResponseException(String message) {
        super(message);
    }
}
