/*
 * Lists the papers the user collected, twenty a page. Each request posts the collection query with
 * article type 2 and the page number. The reply's list goes to the inherited onPage under that
 * same page number, and each item shows its title above its first author and journal year.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.CollectPaperApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.ContentItem;

/**
 * MyCollectActivity's 论文 tab: the papers (article type 2) the user collected.
 */
public final class PaperFragment extends ContentPageFragment<CollectPaperApi.CollectPaperBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static PaperFragment newInstance(int index) {
        return new PaperFragment();
    }

    @Override
    protected void request(int pageNo) {
        // The callback keeps the pageNo it was made with, so each reply is filed under the page
        // that asked for it.
        EasyHttp.post(this)
                .api(new CollectPaperApi()
                        .setArticleType("2")
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<CollectPaperApi.CollectPaperBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<CollectPaperApi.CollectPaperBean> data) {
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, CollectPaperApi.CollectPaperBean item) {
        // A null image goes in, so the row carries only the title and the joined author and year.
        ContentItem.bind(itemView, null, item.getTitle(), ContentItem.join(item.getFirstAuthor(), item.getJournalsYear()));
    }
}
