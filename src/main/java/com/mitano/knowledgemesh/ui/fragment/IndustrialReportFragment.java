/*
 * Lists industry reports page by page from the goods search. request builds a query whose only
 * must clause matches goodsTypeId to 4, posts it with the page and size, and passes the list to
 * onPage. bind shows the first album picture, the title, and the level-one industry joined with
 * the formatted price.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.BookMallListApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.ContentItem;

import java.util.Collections;

/**
 * IndustrialReportActivity's 行业报告 tab: the goods of type 4 (industry reports) from the goods
 * search.
 */
public final class IndustrialReportFragment extends ContentPageFragment<BookMallListApi.BookMallListBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static IndustrialReportFragment newInstance(int index) {
        return new IndustrialReportFragment();
    }

    @Override
    protected void request(int pageNo) {
        // The query is rebuilt on every call. It holds that single clause, so no keyword narrows
        // the list.
        BookMallListApi.QueryParamBean queryParam = new BookMallListApi.QueryParamBean()
                .setConfigMap(new BookMallListApi.QueryParamBean.ConfigMapBean()
                        .setMust(Collections.singletonList(new BookMallListApi.QueryParamBean.ConfigMapBean.MustBean()
                                .setEsField("goodsTypeId")
                                .setQueryValue("4"))));
        EasyHttp.post(this)
                .api(new BookMallListApi()
                        .setPageNo(pageNo)
                        .setQueryParam(queryParam)
                        .setPageSize(Integer.parseInt(PAGE_SIZE)))
                .request(new HttpCallback<HttpListData<BookMallListApi.BookMallListBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<BookMallListApi.BookMallListBean> data) {
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, BookMallListApi.BookMallListBean item) {
        ContentItem.bind(itemView, ContentItem.firstPic(item.getAlbumPics()), item.getTitle(),
                ContentItem.join(item.getIndustryLevelOneVal(), ContentItem.price(getContext(), item.getMin())));
    }
}
