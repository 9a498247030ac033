/*
 * Supplies the book-collection tab's page request and row binding to ContentPageFragment, which
 * decides when request runs and receives each page through onPage. Each row shows the first album
 * picture, the goods name and a price formatted from the first goods price.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.CollectBookApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.ContentItem;

/**
 * MyCollectActivity's 图书 tab: the books the user collected.
 */
public final class BookFragment extends ContentPageFragment<CollectBookApi.CollectBookBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static BookFragment newInstance(int index) {
        // No arguments are set, so every instance requests the same list.
        return new BookFragment();
    }

    @Override
    protected void request(int pageNo) {
        // Each request sends the page number and PAGE_SIZE from the base class.
        EasyHttp.post(this)
                .api(new CollectBookApi()
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<CollectBookApi.CollectBookBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<CollectBookApi.CollectBookBean> data) {
                        // The callback captures pageNo, so each reply is reported for the page it
                        // was requested for, even if replies arrive out of order.
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, CollectBookApi.CollectBookBean item) {
        ContentItem.bind(itemView, ContentItem.firstPic(item.getAlbumPics()), item.getGoodsName(),
                ContentItem.price(getContext(), ContentItem.firstPrice(item.getGoodsPrice())));
    }
}
