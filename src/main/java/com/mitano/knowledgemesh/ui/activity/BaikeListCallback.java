/*
 * Handles the response to one page request from BaikeOnLineActivity and writes the result straight
 * into the activity's public adapter, refresh layout and empty-state fields. The isRefresh flag
 * fixed at construction decides whether the page replaces the list (pull-to-refresh or a filter
 * change) or is appended (load-more). It also advances the adapter's page counter, which
 * requestData reads for the next load-more request. On failure it stops whichever refresh or
 * load-more indicator started the request.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeBaiKeApi;
import com.mitano.knowledgemesh.http.model.HttpObjectListData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class BaikeListCallback extends HttpCallback<HttpObjectListData<HomeBaiKeApi.HomeBaiKeBean>> {
    private final BaikeOnLineActivity activity;
    private final boolean isRefresh;

    public BaikeListCallback(BaikeOnLineActivity activity, OnHttpListener httpListener, boolean isRefresh) {
        super(httpListener);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSucceed(HttpObjectListData<HomeBaiKeApi.HomeBaiKeBean> data) {
        activity.showComplete();
        // Next page to ask for: a refresh always yields 2 and a load-more adds one, so after page
        // 2 arrives the following onLoadMore asks for page 3.
        activity.adapter.setPageNumber((isRefresh ? 1 : activity.adapter.getPageNumber()) + 1);
        if (isRefresh) {
            activity.refreshLayout.finishRefresh();
            activity.adapter.setData(data.getContent().getPeriodicalList().getList());
            activity.isEmpty = data.getContent().getPeriodicalList().getList().isEmpty();
            activity.recyclerView.setVisibility(activity.isEmpty ? View.GONE : View.VISIBLE);
            if (activity.isEmpty) {
                activity.showLayout(R.drawable.book_no_data, R.string.status_layout_no_data, null);
            }
            // An empty first page turns load-more off. setNoMoreData(false) clears a last-page
            // flag set by an earlier load-more, for example under a previous filter.
            activity.refreshLayout.setEnableLoadMore(!activity.isEmpty);
            activity.refreshLayout.setNoMoreData(false);
        } else {
            activity.adapter.addData(data.getContent().getPeriodicalList().getList());
            activity.refreshLayout.finishLoadMore();
            // A page with fewer than 21 items counts as the last. setNoMoreData then stops further
            // load-more requests.
            activity.adapter.setLastPage(data.getContent().getPeriodicalList().getList().size() < 21);
            activity.refreshLayout.setNoMoreData(activity.adapter.isLastPage());
            activity.refreshLayout.closeHeaderOrFooter();
        }
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        // Stops only the indicator that matches this request, so it does not keep spinning after a
        // failed request.
        if (isRefresh) {
            activity.refreshLayout.finishRefresh();
        } else {
            activity.refreshLayout.finishLoadMore();
        }
    }
}
