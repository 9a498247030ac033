/*
 * Lists the user's collected monographs page by page. request posts CollectPaperApi with article
 * type 4, the page number as a string and PAGE_SIZE, then hands the list to onPage. bind shows
 * cover, title and author list in a content_item row.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.CollectPaperApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.ContentItem;

/**
 * MyCollectActivity's 专著 tab: the monographs (article type 4) the user collected.
 */
public final class MonographFragment extends ContentPageFragment<CollectPaperApi.CollectTreatiseBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static MonographFragment newInstance(int index) {
        return new MonographFragment();
    }

    @Override
    protected void request(int pageNo) {
        EasyHttp.post(this)
                .api(new CollectPaperApi()
                        .setArticleType("4")
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<CollectPaperApi.CollectTreatiseBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<CollectPaperApi.CollectTreatiseBean> data) {
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, CollectPaperApi.CollectTreatiseBean item) {
        ContentItem.bind(itemView, item.getCover(), item.getTitle(), item.getAuthorList());
    }
}
