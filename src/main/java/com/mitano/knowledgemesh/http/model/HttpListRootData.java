package com.mitano.knowledgemesh.http.model;

import java.util.List;

/**
 * Response envelope whose "data" is the list itself: {"data": [...]}.
 */
public class HttpListRootData<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
