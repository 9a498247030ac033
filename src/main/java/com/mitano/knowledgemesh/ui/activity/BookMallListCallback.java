/*
 * Applies a page of book-mall results to BookMallActivity, replacing the list on a refresh and
 * appending to it on load-more. It writes the next page number back into the adapter, which the
 * activity reads for its next load-more. It also finishes whichever refresh-layout gesture started
 * the request. The isRefresh flag fixed at construction chooses between both paths, and the
 * lifecycle listener is passed on to HttpCallback.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.BookMallListApi;
import com.mitano.knowledgemesh.http.model.HttpListData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class BookMallListCallback extends HttpCallback<HttpListData<BookMallListApi.BookMallListBean>> {
    private final BookMallActivity activity;
    private final boolean isRefresh;

    public BookMallListCallback(BookMallActivity activity, OnHttpListener lifecycle, boolean isRefresh) {
        super(lifecycle);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSucceed(HttpListData<BookMallListApi.BookMallListBean> data) {
        activity.showComplete();
        // Sets the next page to request: after a refresh it becomes 2, and after a load-more of
        // page 3 it becomes 4. It advances only on success, so a failed load-more retries the same
        // page.
        activity.getAdapter().setPageNumber((isRefresh ? 1 : activity.getAdapter().getPageNumber()) + 1);
        // 判断是否是刷新
        if (isRefresh) {
            activity.getRefreshLayout().finishRefresh();
            activity.getAdapter().setData(data.getData().getList());
            // empty reflects only page 1, so later load-more pages never change it.
            activity.setEmpty(data.getData().getList().isEmpty());
            // 如果是空的就显示空布局，并隐藏列表
            activity.getRecyclerView().setVisibility(activity.isEmpty() ? View.GONE : View.VISIBLE);

            if (activity.isEmpty())  {
                activity.showLayout(R.drawable.book_no_data, R.string.status_book_no_data, null);
            }
            // 空数据的时候不能加载更多
            activity.getRefreshLayout().setEnableLoadMore(!activity.isEmpty());
            // Clears any no-more-data state left from an earlier search, so load-more works again
            // for the new results.
            activity.getRefreshLayout().setNoMoreData(false);
            activity.getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            activity.getAdapter().addData(data.getData().getList());
            activity.getRefreshLayout().finishLoadMore();
            // Fewer than 20 items marks the last page. A full page of exactly 20 is not last, so
            // one more request is made, and it may return nothing.
            activity.getAdapter().setLastPage(data.getData().getList().size() >= 20 ? false : true);
            // 通过适配器的最后一页标记来判断是否已经加载了全部
            activity.getRefreshLayout().setNoMoreData(activity.getAdapter().isLastPage());
            activity.getRefreshLayout().closeHeaderOrFooter();
        }
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        // Stops the gesture that started this request so its header or footer does not keep
        // spinning. The adapter's page number stays as it was.
        if (isRefresh) {
            activity.getRefreshLayout().finishRefresh();
        } else {
            activity.getRefreshLayout().finishLoadMore();
        }
    }
}
