package com.mitano.knowledgemesh.http.model;

/**
 * Response envelope of a journal's details: {"content": {"periodicalInfo": {...}}}.
 */
public class HttpObjectData<T> {

    private ContentBean<T> content;

    public ContentBean<T> getContent() {
        return content;
    }

    /** The content object. */
    public static class ContentBean<T> {

        private T periodicalInfo;

        public T getPeriodicalInfo() {
            return periodicalInfo;
        }
    }
}
