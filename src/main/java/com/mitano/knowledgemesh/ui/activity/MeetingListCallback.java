/*
 * Applies one page of meetings to MeetingListActivity: a refresh replaces the adapter data and a
 * load-more appends to it, and either way the matching refresh-layout indicator is stopped.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingListApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class MeetingListCallback extends HttpCallback<HttpListData<MeetingListApi.MeetingListBean>> {

    private final MeetingListActivity activity;
    private final boolean isRefresh;

    public MeetingListCallback(MeetingListActivity activity, OnHttpListener provider, boolean isRefresh) {
        super(provider);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSucceed(HttpListData<MeetingListApi.MeetingListBean> data) {
        activity.showComplete();
        // The next page number is one past the page just loaded: a refresh of page 1 leaves 2, and
        // a load-more that fetched page 2 leaves 3.
        activity.adapter.setPageNumber((isRefresh ? 1 : activity.adapter.getPageNumber()) + 1);
        if (isRefresh) {
            activity.refreshLayout.finishRefresh();
            activity.adapter.setData(data.getData().getList());
            // An empty first page hides the list, shows the no-data status and turns load-more
            // off.
            activity.isListEmpty = (data.getData().getList().isEmpty());
            activity.recyclerView.setVisibility(activity.isListEmpty ? View.GONE : View.VISIBLE);
            if (activity.isListEmpty) {
                activity.showLayout(R.drawable.meeting_no_data, R.string.status_meeting_no_data, null);
            }
            activity.refreshLayout.setEnableLoadMore(!activity.isListEmpty);
            // Clears any no-more-data state left by the previous filter set.
            activity.refreshLayout.setNoMoreData(false);
        } else {
            activity.adapter.addData(data.getData().getList());
            activity.refreshLayout.finishLoadMore();
            // Fewer than 20 items, the page size requestData sends, marks the last page; 20 or
            // more leaves loading on.
            activity.adapter.setLastPage(data.getData().getList().size() >= 20 ? false : true);
            activity.refreshLayout.setNoMoreData(activity.adapter.isLastPage());
            activity.refreshLayout.closeHeaderOrFooter();
        }
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        if (isRefresh) {
            activity.refreshLayout.finishRefresh();
        } else {
            activity.refreshLayout.finishLoadMore();
        }
    }
}
