/*
 * Shows a paged list of messages fetched by MessageSysListApi(true) over GET, twenty per page,
 * under the message_notification title, and it reuses the notice screen's layout. initData
 * attaches this activity as the refresh and load-more listener, builds the adapter and loads page
 * 1. The first load, a pull-down and a return from the details screen all go through
 * reloadFirstPage, which replaces the list, while a pull-up appends the next page. The adapter
 * keeps the paging state, and its page number is the next page to ask for. Tapping a row opens
 * MessageDetailsActivity with that row's id.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MessageSysListApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.mitano.knowledgemesh.action.StatusAction;

import com.mitano.knowledgemesh.ui.adapter.MessageListAdapter;

import androidx.annotation.NonNull;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BaseAdapter;

import com.hjq.http.listener.HttpCallback;

import com.mitano.knowledgemesh.other.SpacingItemDecoration;

import com.hjq.http.EasyHttp;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MessageNotificationActivity extends BaseActivity
        implements BaseAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener, StatusAction {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private MessageListAdapter adapter;
    /**
     * Set only by a first-page load. It is true when that page came back with no items, and in
     * that case the list is hidden and load-more is turned off.
     */
    private boolean dataEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.message_notice_activity;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.recycler_list);
        setTitle(getString(R.string.message_notification));
    }

    @Override
    protected void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The same true goes to MessageSysListApi in requestData and into the Flag extra in
        // onItemClick, so the adapter, the request and the details screen are all given one value.
        adapter = new MessageListAdapter(getContext(), true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(SizeUtils.dp2px(12), false));
        reloadFirstPage();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    /**
     * 打开消息详情
     */
    @Override
    @SingleClick
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            Intent intent = new Intent(getContext(), MessageDetailsActivity.class);
            // The details screen gets this screen's true under "Flag" and the tapped message's id
            // under "ID".
            intent.putExtra("Flag", true);
            // id:消息id
            intent.putExtra("ID", adapter.getItem(position).getId());
            // The result goes to this class's onActivityResult below, not to the framework's
            // override.
            startActivityForResult(intent, this::onActivityResult);
    }

    private void onActivityResult(int resultCode, Intent data) {
        // Both resultCode and data are ignored, so any return from the details screen reloads from
        // page 1 and restarts the paging.
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        requestData(true);
    }

    /**
     * isRefresh is true for a first-page reload, which asks for page "1" and replaces the list. False
     * sends the adapter's current page number and appends.
     */
    @CheckNet
    private void requestData(boolean isRefresh) {
        // The page size is "20", and the load-more branch treats a page of fewer than 20 items as
        // the last one, so the two numbers must be changed together.
        EasyHttp.get(this)
                .api(new MessageSysListApi(true)
                        .setPageSize("20")// 一次加载条数
                        .setPageNo(isRefresh ? "1" :
                                String.valueOf(adapter.getPageNumber())))
                .request(new HttpCallback<HttpListData<MessageSysListApi.MessageSysListBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<MessageSysListApi.MessageSysListBean> data) {
                        showComplete();
                        // This stores the next page to ask for. After a refresh it becomes 2. If a
                        // load-more then sends "2", it becomes 3. Because of this, load-more never
                        // asks for page 1 a second time.
                        adapter.setPageNumber((isRefresh ? 1 : adapter.getPageNumber()) + 1);
                        if (isRefresh) {
                            // 刷新数据讲状态重置.
                            refreshLayout.finishRefresh();
                            // 展示列表
                            adapter.setData(data.getData().getList());
                            // If the first page is empty, the list is hidden and the no-data
                            // status is shown. showComplete above has already cleared any earlier
                            // status layout.
                            dataEmpty = data.getData().getList().isEmpty();
                            recyclerView.setVisibility(dataEmpty ? View.GONE : View.VISIBLE);
                            if (dataEmpty) {
                                showLayout(R.drawable.message_no_data, R.string.status_message_no_data, null);
                            }
                            // 数据为空禁止加载更多
                            refreshLayout.setEnableLoadMore(!dataEmpty);
                            // Clears a no-more-data footer left from earlier paging, so load-more
                            // works again after a refresh.
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // 显示加载后的数据
                            adapter.addData(data.getData().getList());
                            // 加载完成.
                            refreshLayout.finishLoadMore();
                            // 判断是否是最后一页
                            adapter.setLastPage(data.getData().getList().size() < 20);
                            // 设置滑动刷新到底部的state
                            refreshLayout.setNoMoreData(adapter.isLastPage());
                            // 关闭头布局
                            refreshLayout.closeHeaderOrFooter();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback handles the error first. Then only the animation that
                        // matches this request is ended, using the no-argument call. The page
                        // number is not advanced, so the next pull-up asks for the same page
                        // again.
                        super.onFail(e);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                });
    }
}
