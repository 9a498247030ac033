package com.mitano.knowledgemesh.http.model;

/**
 * Response envelope whose payload is under "data" or "content" (some endpoints use one key, some
 * the other, some both); each getter falls back to the other key.
 */
public class HttpData<T> {

    private T data;
    private T content;
    private String resultDesc;

    /** "data", or "content" when there is no "data". */
    public T getData() {
        return data != null ? data : content;
    }

    /** "content", or "data" when there is no "content". */
    public T getContent() {
        return content != null ? content : data;
    }

    /** The server's description of the result. */
    public String getResultDesc() {
        return resultDesc;
    }
}
