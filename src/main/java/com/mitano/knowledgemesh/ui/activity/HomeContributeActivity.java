/*
 * Shows a paged grid of contribution entries fetched over HTTP, with pull-to-refresh and
 * load-more. The first load, a refresh and a load-more all go through requestData, which asks for
 * page 1 on a refresh and otherwise for the page number kept in the adapter. The shared
 * ListCallback then replaces or appends the list and advances that page number, so the callback
 * writes the paging state and requestData reads it. An empty first page hides the grid, shows a
 * no-data status and turns load-more off. Tapping an item opens a web dialog at a link built from
 * that item's id.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeContributeApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.knowledgemesh.action.StatusAction;

import com.mitano.base.BaseAdapter;

import com.mitano.base.BaseActivity;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import com.mitano.knowledgemesh.ui.adapter.HomeContributeAdapter;

import com.mitano.knowledgemesh.ui.dialog.WebDialog;

import com.hjq.http.listener.HttpCallback;

import com.hjq.http.EasyHttp;

public class HomeContributeActivity extends BaseActivity
        implements BaseAdapter.OnItemClickListener,
                   OnRefreshListener, OnLoadMoreListener,
                   StatusAction {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    @SuppressWarnings("FieldCanBeLocal")
    private HomeContributeAdapter adapter;
    /**
     * Written only by a refresh result: true when the first page came back with no items.
     */
    private boolean emptyList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_contribute;
    }

    @CheckNet
    @Override
    protected void initData() {
        refreshList();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    protected void initView() {
        setTitle(R.string.home_contribute);
        refreshLayout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.recycler_list);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter = new HomeContributeAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Spacing decoration for three columns, 12 dp apart; the true flag also spaces the outer
        // edges.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(12), true));
    }

    /**
     * {@link BaseAdapter.OnItemClickListener}
     */
    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The link is the host URL with the item id as a prid query parameter and a fixed fragment
        // route, so id 57 gives host?prid=57#/manage/author.
        new WebDialog.Builder(getContext())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setSubLink(ApiConfig.getHostUrlTSG() + "?prid=" + adapter.getItem(position).getId() + "#/manage/author")
                .show();
    }

    /**
     * {@link OnRefreshListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }

    /**
     * {@link OnLoadMoreListener}
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more reads its page number from the adapter, so it depends on a refresh having
        // succeeded and set that number.
        requestData(false);
    }

    /**
     * A successful refresh sets the counter to 2. The first load-more then asks for page 2.
     */
    private void refreshList() {
        requestData(true);
    }

    @CheckNet
    private void requestData(boolean refresh) {
        // The page size of 21 must stay in step with the short-page check in ListCallback, or the
        // last-page detection goes wrong.
        EasyHttp.get(this)
                .api(new HomeContributeApi()
                        .setPageNo(refresh ? "1" : String.valueOf(adapter.getPageNumber())).setPageSize("21"))
                .request(new ListCallback(this, refresh));
    }

    /**
     * Static nested callback that holds an explicit activity reference; the refresh flag decides
     * whether to replace or append and which spinner to stop.
     */
    private static class ListCallback extends HttpCallback<HttpListData<HomeContributeApi.HomeContributeBean>> {
        final HomeContributeActivity activity;
        private final boolean refresh;

        ListCallback(HomeContributeActivity activity, boolean refresh) {
            super(activity);
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override
        public void onSucceed(HttpListData<HomeContributeApi.HomeContributeBean> result) {
            activity.showComplete();
            // A load-more adds one to the current number, so a successful load of page 2 leaves
            // the adapter at 3.
            activity.adapter.setPageNumber((refresh ? 1 : activity.adapter.getPageNumber()) + 1);
            if (refresh) {
                activity.refreshLayout.finishRefresh();
                activity.adapter.setData(result.getData().getList());
                // An empty result disables load-more, so the footer cannot ask for page 2 of a
                // list that has no page 1.
                activity.emptyList = result.getData().getList().isEmpty();
                activity.recyclerView.setVisibility(activity.emptyList ? View.GONE : View.VISIBLE);
                if (activity.emptyList) {
                    activity.showLayout(R.drawable.book_no_data, R.string.status_layout_no_data, null);
                }
                activity.refreshLayout.setEnableLoadMore(!activity.emptyList);
            } else {
                activity.adapter.addData(result.getData().getList());
                activity.refreshLayout.finishLoadMore();
                // A page with fewer than 21 items counts as the last one, and the footer then
                // shows that there is no more data.
                activity.adapter.setLastPage(result.getData().getList().size() < 21);
                activity.refreshLayout.setNoMoreData(activity.adapter.isLastPage());
                // Closes whichever header or footer is still open once the appended page is shown.
                activity.refreshLayout.closeHeaderOrFooter();
            }
        }

        @Override
        public void onFail(Exception e) {
            // The base callback handles the error first. Only the matching spinner is stopped
            // here, and the data and page number stay as they were, so the next load-more asks for
            // the same page again.
            super.onFail(e);
            if (refresh) {
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadMore();
            }
        }

    }
}
