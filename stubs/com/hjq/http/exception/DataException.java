// Part of the stand-in for the EasyHttp library (com.hjq.http): an exception handed to onFail.
package com.hjq.http.exception;

/**
 * The response body could not be read or parsed into the expected type.
 */
public class DataException extends HttpException {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
