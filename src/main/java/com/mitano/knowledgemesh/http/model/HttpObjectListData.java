package com.mitano.knowledgemesh.http.model;

import java.util.List;

/**
 * Response envelope of a journal list: {"content": {"periodicalList": {"list": [...]}}}.
 */
public class HttpObjectListData<T> {

    private ContentBean<T> content;

    public ContentBean<T> getContent() {
        return content;
    }

    /** The content object. */
    public static class ContentBean<T> {

        private ListBean<T> periodicalList;

        public ListBean<T> getPeriodicalList() {
            return periodicalList;
        }
    }

    /** One page of items. */
    public static class ListBean<T> {

        private List<T> list;

        public List<T> getList() {
            return list;
        }
    }
}
