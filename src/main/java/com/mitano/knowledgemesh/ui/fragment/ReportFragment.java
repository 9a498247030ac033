/*
 * Lists the user's collected industry reports, twenty a page. Each request posts the page number
 * and size, and the reply's list goes to the inherited onPage under that same page number. Each
 * item shows a picture, the goods name and a price formatted with this fragment's context.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.CollectReportApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.ContentItem;

/**
 * MyCollectActivity's 行业报告 tab: the industry reports the user collected.
 */
public final class ReportFragment extends ContentPageFragment<CollectReportApi.CollectReportBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static ReportFragment newInstance(int index) {
        return new ReportFragment();
    }

    @Override
    protected void request(int pageNo) {
        EasyHttp.post(this)
                .api(new CollectReportApi()
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<CollectReportApi.CollectReportBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<CollectReportApi.CollectReportBean> data) {
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, CollectReportApi.CollectReportBean item) {
        // The pictures and prices go through firstPic and firstPrice before binding, and the price
        // is then formatted by ContentItem.price.
        ContentItem.bind(itemView, ContentItem.firstPic(item.getAlbumPics()), item.getGoodsName(),
                ContentItem.price(getContext(), ContentItem.firstPrice(item.getGoodsPrice())));
    }
}
