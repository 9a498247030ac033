// Part of the stand-in for the EasyHttp library (com.hjq.http): an exception handed to onFail.
package com.hjq.http.exception;

/**
 * The server answered, but its result says the request failed. The message is the server's.
 */
public class ResultException extends HttpException {

    public ResultException(String message) {
        super(message);
    }
}
