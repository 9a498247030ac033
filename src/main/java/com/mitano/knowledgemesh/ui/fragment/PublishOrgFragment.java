/*
 * Lists the organisations that publish industry reports, twenty a page. Each request posts only
 * the page number and size, and the reply's list goes to the inherited onPage under that same page
 * number. Each item shows the organisation's image, shop name and description.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.http.api.ReportOrgListApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.adapter.ContentItem;

/**
 * IndustrialReportActivity's 发布机构 tab: the organisations that publish industry reports.
 */
public final class PublishOrgFragment extends ContentPageFragment<ReportOrgListApi.ReportOrgListBean> {

    /** The index is the tab's position; the tab lists the same whatever it is. */
    public static PublishOrgFragment newInstance(int index) {
        return new PublishOrgFragment();
    }

    @Override
    protected void request(int pageNo) {
        // No filter is sent, only paging, and the callback keeps its own pageNo so that a reply is
        // shown as the page that asked for it.
        EasyHttp.post(this)
                .api(new ReportOrgListApi()
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<ReportOrgListApi.ReportOrgListBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<ReportOrgListApi.ReportOrgListBean> data) {
                        onPage(pageNo, data.getData().getList());
                    }
                });
    }

    @Override
    protected void bind(View itemView, ReportOrgListApi.ReportOrgListBean item) {
        ContentItem.bind(itemView, item.getImgUrl(), item.getShopsName(), item.getShopDesc());
    }
}
