package com.mitano.knowledgemesh.http.model;

import java.util.List;

/**
 * Response envelope of a paged list: {"data": {"list": [...], "total": "N"}}, or of a
 * classification list: {"content": {"classOneList": [...]}}.
 */
public class HttpListData<T> {

    private ListBean<T> data;
    private ClassOneListBean<T> content;

    public ListBean<T> getData() {
        return data;
    }

    public ClassOneListBean<T> getContent() {
        return content;
    }

    /** One page of items and the total count. */
    public static class ListBean<T> {

        private List<T> list;
        private String total;

        public List<T> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }
    }

    /** The first level of a classification. */
    public static class ClassOneListBean<T> {

        private List<T> classOneList;

        public List<T> getClassOneList() {
            return classOneList;
        }
    }
}
