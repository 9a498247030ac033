/*
 * Applies one page of the after-sales list reply to AfterSalesServiceActivity, replacing its rows
 * on a refresh and appending them on a load-more. The refresh flag, fixed at construction, chooses
 * the branch and which refresh-layout animation is finished.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AfterSaleListApi;
import com.mitano.knowledgemesh.http.model.HttpListData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class ListRequestCallback extends HttpCallback<HttpListData<AfterSaleListApi.AfterSaleListBean>> {

    private final AfterSalesServiceActivity owner;
    private final boolean refresh;

    public ListRequestCallback(AfterSalesServiceActivity owner, OnHttpListener lifecycle, boolean refresh) {
        super(lifecycle);
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public void onSucceed(HttpListData<AfterSaleListApi.AfterSaleListBean> data) {
        owner.showComplete();
        // The counter moves only on success: a refresh sets it to 2, and a load-more of page 3
        // sets it to 4.
        owner.adapter.setPageNumber((refresh ? 1 : owner.adapter.getPageNumber()) + 1);
        if (refresh) {
            owner.refreshLayout.finishRefresh();
            owner.adapter.setData(data.getData().getList());
            owner.empty = data.getData().getList().isEmpty();
            owner.recyclerView.setVisibility(owner.empty ? View.GONE : View.VISIBLE);
            if (owner.empty) {
                owner.showLayout(R.drawable.thesis_no_data, R.string.status_after_no_data, null);
            }
            // An empty first page turns off load-more and shows the empty status layout in place
            // of the hidden list.
            owner.refreshLayout.setEnableLoadMore(!owner.empty);
            owner.refreshLayout.setNoMoreData(false);
        } else {
            owner.adapter.addData(data.getData().getList());
            owner.refreshLayout.finishLoadMore();
            // A page shorter than 20 rows marks the end, so 7 rows sets no-more-data, while
            // exactly 20 still allows a request that may return none.
            owner.adapter.setLastPage(data.getData().getList().size() < 20);
            owner.refreshLayout.setNoMoreData(owner.adapter.isLastPage());
            owner.refreshLayout.closeHeaderOrFooter();
        }
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        // The counter is left as it was, so the next load-more asks for the same page again.
        if (refresh) {
            owner.refreshLayout.finishRefresh();
        } else {
            owner.refreshLayout.finishLoadMore();
        }
    }
}
