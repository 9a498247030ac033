package com.mitano.knowledgemesh.ui.fragment;

import android.text.TextUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.http.api.SearchResultRestApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search results of one kind of article (论文, 资讯, 专著, 会议 or 课程, by the tab title).
 */
public final class ListResultFragment extends SearchPageFragment<SearchResultRestApi.SearchResultRestBean> {

    /** The article kinds; an article's type is its kind's position here plus one. */
    static final List<String> TYPES = Arrays.asList("论文", "资讯", "专著", "会议", "课程");

    public static ListResultFragment newInstance(String title, String keyword) {
        return withArguments(new ListResultFragment(), title, keyword);
    }

    @Override
    protected BaseAdapter<SearchResultRestApi.SearchResultRestBean> createAdapter() {
        return articleAdapter(this);
    }

    @Override
    protected void request(int pageNo) {
        requestArticles(this, false, TYPES.indexOf(title) + 1, pageNo);
    }

    /** Results of articles: title, summary, and kind with release time. */
    static BaseAdapter<SearchResultRestApi.SearchResultRestBean> articleAdapter(
            SearchPageFragment<SearchResultRestApi.SearchResultRestBean> fragment) {
        return new SearchResultAdapter<>(fragment.getContext(), item -> new CharSequence[]{
                item.getTitle(),
                item.getArtSummary(),
                (item.getType() > 0 && item.getType() <= TYPES.size() ? TYPES.get(item.getType() - 1) + "  " : "")
                        + (TextUtils.isEmpty(item.getReleaseTime()) ? "" : item.getReleaseTime())});
    }

    /**
     * Asks the article search (grouped over every kind when all is true) for a page of the
     * fragment's keyword, limited to the type when it is above 0.
     */
    static void requestArticles(SearchPageFragment<SearchResultRestApi.SearchResultRestBean> fragment,
                                boolean all, int type, int pageNo) {
        List<SearchResultRestApi.QueryParamBean.ConfigMapBean.MustBean> must = new ArrayList<>();
        must.add(new SearchResultRestApi.QueryParamBean.ConfigMapBean.MustBean()
                .setEsField("keyword").setQueryValue(fragment.keyword));
        if (type > 0) {
            must.add(new SearchResultRestApi.QueryParamBean.ConfigMapBean.MustBean()
                    .setEsField("type").setQueryValue(type));
        }
        EasyHttp.post(fragment)
                .api(new SearchResultRestApi(all)
                        .setPageNo(pageNo)
                        .setPageSize(PAGE_SIZE)
                        .setQueryParam(new SearchResultRestApi.QueryParamBean()
                                .setConfigMap(new SearchResultRestApi.QueryParamBean.ConfigMapBean().setMust(must))))
                .request(new HttpCallback<HttpListData<SearchResultRestApi.SearchResultRestBean>>(fragment) {

                    @Override
                    public void onSucceed(HttpListData<SearchResultRestApi.SearchResultRestBean> data) {
                        fragment.showPage(pageNo, data.getData().getList());
                    }
                });
    }
}
