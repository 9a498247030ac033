/*
 * Searches scholars, journals and organisations by keyword, twenty a page. The tab title picks the
 * kind: its position in TYPES plus one becomes a type condition added beside the keyword
 * condition. A title not in the list adds no type condition and marks the request as the directory
 * search. The conditions go in as the query's must list, and each reply goes to showPage under the
 * page number that asked for it.
 */
package com.mitano.knowledgemesh.ui.fragment;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.http.api.SearchResultUserApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search results of scholars, journals or organisations (by the tab title), or of all of them
 * in the 名录 tab.
 */
public final class ScholarResultFragment extends SearchPageFragment<SearchResultUserApi.SearchResultUserBean> {

    /** The kinds; a result's type is its kind's position here plus one. */
    private static final List<String> TYPES = Arrays.asList("学者", "期刊", "机构");

    public static ScholarResultFragment newInstance(String title, String keyword) {
        return withArguments(new ScholarResultFragment(), title, keyword);
    }

    @Override
    protected BaseAdapter<SearchResultUserApi.SearchResultUserBean> createAdapter() {
        return new SearchResultAdapter<>(getContext(), item -> new CharSequence[]{
                item.getTitle(), item.getResearchDirection(), item.getUnitName()});
    }

    @Override
    protected void request(int pageNo) {
        // For example, the title 期刊 is at index 1, so type is 2. The title 名录, or a null title, is
        // not found, so indexOf gives -1 and type is 0.
        int type = TYPES.indexOf(title) + 1;
        List<SearchResultUserApi.QueryParamBean.ConfigMapBean.MustBean> must = new ArrayList<>();
        // The keyword condition is always sent, null included; the type condition follows only for
        // a known kind.
        must.add(condition("keyword", keyword));
        if (type > 0) {
            must.add(condition("type", type));
        }
        // The directory lists every kind; the other tabs search one.
        EasyHttp.post(this)
                .api(new SearchResultUserApi(type == 0)
                        .setPageNo(pageNo)
                        .setPageSize(PAGE_SIZE)
                        .setQueryParam(new SearchResultUserApi.QueryParamBean()
                                .setConfigMap(new SearchResultUserApi.QueryParamBean.ConfigMapBean().setMust(must))))
                .request(new HttpCallback<HttpListData<SearchResultUserApi.SearchResultUserBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<SearchResultUserApi.SearchResultUserBean> data) {
                        showPage(pageNo, data.getData().getList());
                    }
                });
    }

    /**
     * Builds one must condition from a field name and its value. The value is an Object, so both
     * the keyword string and the integer type fit.
     */
    private static SearchResultUserApi.QueryParamBean.ConfigMapBean.MustBean condition(String field, Object value) {
        SearchResultUserApi.QueryParamBean.ConfigMapBean.MustBean bean = new SearchResultUserApi.QueryParamBean.ConfigMapBean.MustBean();
        bean.setEsField(field);
        bean.setQueryValue(value);
        return bean;
    }
}
