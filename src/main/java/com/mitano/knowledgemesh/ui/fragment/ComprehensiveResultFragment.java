/*
 * Lists keyword search results of every article kind by reusing ListResultFragment's row adapter
 * and its requestArticles call.
 */
package com.mitano.knowledgemesh.ui.fragment;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.http.api.SearchResultRestApi;

/**
 * The 综合 tab: search results of every kind of article, grouped by kind.
 */
public final class ComprehensiveResultFragment extends SearchPageFragment<SearchResultRestApi.SearchResultRestBean> {

    public static ComprehensiveResultFragment newInstance(String title, String keyword) {
        return withArguments(new ComprehensiveResultFragment(), title, keyword);
    }

    @Override
    protected BaseAdapter<SearchResultRestApi.SearchResultRestBean> createAdapter() {
        return ListResultFragment.articleAdapter(this);
    }

    @Override
    protected void request(int pageNo) {
        // The grouped search is on and type 0 adds no type clause, so only the keyword filters
        // each page.
        ListResultFragment.requestArticles(this, true, 0, pageNo);
    }
}
