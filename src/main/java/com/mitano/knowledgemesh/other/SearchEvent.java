package com.mitano.knowledgemesh.other;

/**
 * Posted on the default EventBus when the result screen searches again: the result pages load
 * the new keyword.
 */
public final class SearchEvent {

    private final String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
