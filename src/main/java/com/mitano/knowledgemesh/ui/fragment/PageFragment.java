package com.mitano.knowledgemesh.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.mitano.base.BaseActivity;
import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseFragment;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.action.StatusAction;
import com.mitano.knowledgemesh.other.SpacingItemDecoration;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of a list, 20 a page: pull to reload, scroll on for the next page, a no-data state when
 * there is nothing. A subclass requests a page and shows one item.
 */
abstract class PageFragment<T> extends BaseFragment<BaseActivity>
        implements StatusAction, OnRefreshListener, OnLoadMoreListener {

    static final String PAGE_SIZE = "20";

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private BaseAdapter<T> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.page_fragment;
    }

    @Override
    protected void initView() {
        statusLayout = findViewById(R.id.hl_page_hint);
        refreshLayout = findViewById(R.id.sl_page_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter = new BaseAdapter<T>(getContext()) {

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(getItemLayoutId()) {

                    @Override
                    public void onBindView(int position) {
                        bind(itemView, getItem(position));
                    }
                };
            }
        };
        RecyclerView listView = findViewById(R.id.rv_page_list);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new SpacingItemDecoration(SizeUtils.dp2px(12), false));
    }

    @Override
    protected void initData() {
        request(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        request(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        request(adapter.getPageNumber());
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /** The layout of one item. */
    protected abstract int getItemLayoutId();

    /** The no-data state's picture and hint. */
    protected int getEmptyDrawableId() {
        return R.drawable.book_no_data;
    }

    protected int getEmptyStringId() {
        return R.string.status_layout_no_data;
    }

    /** Requests the page; its callback hands the items to onPage. */
    protected abstract void request(int pageNo);

    /** Shows one item in its view. */
    protected abstract void bind(View itemView, T item);

    /** Shows a page (null counts as empty): the first replaces the list, a later one is added. */
    protected void onPage(int pageNo, List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        showComplete();
        if (pageNo == 1) {
            adapter.setData(list);
            refreshLayout.finishRefresh();
        } else {
            adapter.addData(list);
            refreshLayout.finishLoadMore();
        }
        adapter.setPageNumber(pageNo + 1);
        adapter.setLastPage(list.size() < Integer.parseInt(PAGE_SIZE));
        refreshLayout.setNoMoreData(adapter.isLastPage());
        if (adapter.getCount() == 0) {
            showLayout(getEmptyDrawableId(), getEmptyStringId(), null);
        }
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
