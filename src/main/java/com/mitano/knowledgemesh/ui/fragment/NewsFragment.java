/*
 * Lists the user's collected information articles page by page. request posts
 * CollectInformationApi with the page number as a string and PAGE_SIZE and passes the list to
 * onPage. bind fills a content_item row with cover and title.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.CollectInformationApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.ContentItem;

/**
 * MyCollectActivity's 资讯 tab: the information articles the user collected.
 */
public final class NewsFragment extends ContentPageFragment<CollectInformationApi.CollectInformationBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static NewsFragment newInstance(int index) {
        return new NewsFragment();
    }

    @Override
    protected void request(int pageNo) {
        EasyHttp.post(this)
                .api(new CollectInformationApi()
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<CollectInformationApi.CollectInformationBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<CollectInformationApi.CollectInformationBean> data) {
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, CollectInformationApi.CollectInformationBean item) {
        // The subtitle is the classification name and the original publish time, combined by
        // ContentItem.join.
        ContentItem.bind(itemView, item.getCover(), item.getTitle(),
                ContentItem.join(item.getClassificationName(), item.getOriginalPublishTime()));
    }
}
