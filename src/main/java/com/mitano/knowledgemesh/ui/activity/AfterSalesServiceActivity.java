/*
 * Shows the user's after-sales records as a paged list with pull-to-refresh and load-more.
 * initData wires the refresh layout and adapter, then loadFirstPage calls requestData, which posts
 * an AfterSaleListApi request whose page number comes from the adapter's counter.
 * ListRequestCallback receives the reply and updates this activity's public fields directly, so
 * initView must find the views before any request starts. Tapping a row opens the detail screen
 * and reloads the first page after it returns.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AfterSaleListApi;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.mitano.knowledgemesh.action.StatusAction;
import com.mitano.knowledgemesh.ui.adapter.AfterSaleAdapter;
import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;
import com.mitano.base.BaseActivity;
import com.mitano.knowledgemesh.other.SpacingItemDecoration;
import com.hjq.http.EasyHttp;
import com.mitano.base.BaseAdapter;
import com.hjq.http.request.PostRequest;

/**
 * 售后服务 相关
 */
public class AfterSalesServiceActivity extends BaseActivity implements
        BaseAdapter.OnItemClickListener,
        OnRefreshListener,
        OnLoadMoreListener,
        StatusAction {

    /**
     * 刷新布局
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * 状态布局
     */
    public StatusLayout statusLayout;
    /**
     * 列表
     */
    public RecyclerView recyclerView;

    /**
     * Holds the loaded rows and the next page number to request; the callback advances that
     * counter only on success.
     */
    public AfterSaleAdapter adapter;

    /**
     * Set by the callback after each refresh; true when the first page came back with no rows.
     */
    public boolean empty;

    @Override
    public int getLayoutId() {
        return R.layout.message_notice_activity;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.recycler_list);
        setTitle("退换/售后");
    }

    @Override
    public void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The adapter must exist before loadFirstPage, because requestData and the callback read
        // and write its page counter.
        this.adapter = new AfterSaleAdapter(getContext());
        this.adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(SizeUtils.dp2px(12), false));
        loadFirstPage();
    }

    /**
     * @return 状态布局
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 加载第一页数据
     */
    @CheckNet
    public final void loadFirstPage() {
        // A successful first page sets the counter to 2 for the first load-more.
        requestData(true);
    }

    @Override
    @SingleClick
    @CheckNet
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(getContext(), AfterSalesServiceDetailsActivity.class);
        intent.putExtra("AfterSaleID", adapter.getItem(position).getId());
        // 详情页返回后重新加载列表
        startActivityForResult(intent,(data, result) -> {
            // The result and data are ignored, so the list reloads from page 1 whatever the detail
            // screen returns.
            loadFirstPage();
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page held in the adapter's counter, for example 2 after a refresh and 3
        // after one more successful load.
        requestData(false);
    }

    /**
     * 请求数据
     *
     * @param refresh 是否刷新数据
     */
    @CheckNet
    public final void requestData(boolean refresh) {

        // A refresh always asks for page 1, and the page size of 20 must match the 20 that
        // ListRequestCallback uses to detect the last page.
        PostRequest httpCall = EasyHttp.post(this)
                .api(new AfterSaleListApi()
                        .setPageNo(refresh ? "1" :String.valueOf(adapter.getPageNumber()))
                        .setPageSize("20"));

        // The activity is passed both as the owner whose views the callback updates and as the
        // request's listener.
        httpCall.request(new ListRequestCallback(this, this, refresh));

    }
}
