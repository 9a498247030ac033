/*
 * Shows a two-column staggered grid of store goods fetched page by page, with a keyword search
 * box, pull-to-refresh and load-more. A search-button click, the keyboard's search action and a
 * pull-down all restart at page 1 through refreshData, while load-more goes through
 * loadPage(false). Both paths build the same filter list from the current keyword and hand the
 * reply to BookMallListCallback. That callback works back through the public getters here, storing
 * the next page number in the adapter and the empty flag in this activity. Tapping an item opens
 * its detail page in BrowserActivity.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.BookMallListApi;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.mitano.widget.view.ClearEditText;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.mitano.base.BaseAdapter;

import com.mitano.base.KeyboardUtils;

import com.mitano.knowledgemesh.action.StatusAction;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.mitano.knowledgemesh.other.EmojiInputFilter;
import com.mitano.knowledgemesh.other.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.mitano.knowledgemesh.other.UrlUtils;

import com.mitano.knowledgemesh.ui.adapter.BookMallAdapter;

import com.hjq.http.EasyHttp;

public class BookMallActivity extends BaseActivity implements BaseAdapter.OnItemClickListener,
        OnLoadMoreListener, OnRefreshListener,
        TextView.OnEditorActionListener, StatusAction {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    /** 关键字搜索框 */
    private ClearEditText searchEditText;

    /**
     * 搜索
     */
    private ShapeTextView searchButton;

    /**
     * Last submitted search text, trimmed, and null until the first search. Every page request
     * reads it again, so load-more keeps filtering by the term that produced page 1 even if the
     * box has been edited since.
     */
    private String keyword;
    private BookMallAdapter adapter;

    /**
     * Set by BookMallListCallback after each successful refresh. It is true when page 1 came back
     * with no items, and then the list is hidden and load-more is switched off.
     */
    private boolean empty;

    @Override
    public int getLayoutId() {
        return R.layout.book_mall_activity;
    }

    @Override
    public void initData() {
        //自动加载
        refreshLayout.setEnableRefresh(true);
        // Both gestures start enabled; the callback later turns load-more off when a refresh finds
        // nothing.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The adapter must exist before refreshData() below, because its reply writes the page
        // number into it.
        adapter = new BookMallAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Two columns stacked vertically. The callback installs an identical manager after every
        // refresh, so a column-count change must be made in both places.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new SpacingItemDecoration(SizeUtils.dp2px(12.0F), true));

        refreshData();

    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.recycler_list);
        searchEditText = findViewById(R.id.search_tv);
        searchButton = findViewById(R.id.search_button);

        searchEditText.setFilters(new InputFilter[]{new EmojiInputFilter()});
        // Lets the keyboard's search key run the same search as the button, through
        // onEditorAction.
        searchEditText.setOnEditorActionListener(this);
        // 设置标题栏标题
        setTitle(getString(R.string.scholar_four));
        setOnClickListener(searchButton);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 如果当前是拖拽的状态，则隐藏软键盘（防止在输入的时候无法滚动列表）
                    hideKeyboard(getSearchEditText());
                }
            }
        });
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        // The keyboard is hidden for any click routed here, but only the search button also starts
        // a new query.
        KeyboardUtils.hideKeyboard(this, v);
        if (v == searchButton) {
            hideKeyboard(getSearchEditText());
            // requireNonNull throws if the field has no Editable. Input of only spaces trims to an
            // empty keyword, which buildQueryParams drops, so the search then lists every item of
            // the fixed goods type.
            keyword = Objects.requireNonNull(getSearchEditText().getText()).toString().trim();
            refreshData();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false for any other action leaves it to
        // the field's normal handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard(getSearchEditText());
            keyword = Objects.requireNonNull(getSearchEditText().getText()).toString().trim();
            refreshData();
            return true;
        }
        return false;
    }

    @CheckNet
    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        hideKeyboard(searchEditText);
        StringBuilder builder = new StringBuilder();
        // UrlUtils.append writes into the builder first. The item id is appended right after the
        // trailing id= so that it becomes that parameter's value.
        UrlUtils.append(builder, "bookDetails?out=android&id=");
        BrowserActivity.start(getActivity(), false, true, builder.append(adapter.getItem(position).getId()).toString());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page number stored in the adapter, which the previous successful reply
        // advanced.
        loadPage(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Each of these status overrides only forwards to the StatusAction default, so none of them
     * changes behaviour.
     */
    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void showLoading(int id) {
        StatusAction.super.showLoading(id);
    }

    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }

    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        StatusAction.super.showError(listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusAction.super.showLayout(drawable, hint, listener);
    }

    @Override
    public void showLayout(int drawableId, int hintId, StatusLayout.OnRetryListener listener) {
        StatusAction.super.showLayout(drawableId, hintId, listener);
    }

    @Override
    public void showLayoutButton(int resId, int messageId, StatusLayout.OnRetryListener listener) {
        StatusAction.super.showLayoutButton(resId, messageId, listener);
    }

    @Override
    public void showComplete() {
        StatusAction.super.showComplete();
    }

    @NonNull
    private List<BookMallListApi.QueryParamBean.ConfigMapBean.MustBean> buildQueryParams() {
        List<BookMallListApi.QueryParamBean.ConfigMapBean.MustBean> queryParams = new ArrayList<>();

        if (ObjectUtils.isNotEmpty(keyword)) {
            BookMallListApi.QueryParamBean.ConfigMapBean.MustBean mustBean = new BookMallListApi.QueryParamBean.ConfigMapBean.MustBean();
            mustBean.setQueryValue(keyword);
            mustBean.setEsField("all");
            queryParams.add(mustBean);
        }
        BookMallListApi.QueryParamBean.ConfigMapBean.MustBean typeParams = new BookMallListApi.QueryParamBean.ConfigMapBean.MustBean();
        typeParams.setQueryValue("1");
        typeParams.setEsField("goodsTypeId");
        queryParams.add(typeParams);
        return queryParams;
    }

    @CheckNet
    private void refreshData() {
        // The success callback sets the page to 2 when page 1 arrives, for the next load more.
        loadPage(true);
    }

    @CheckNet
    private void loadPage(boolean isRefresh) {
        BookMallListApi.QueryParamBean queryParamBean = new BookMallListApi.QueryParamBean();
        BookMallListApi.QueryParamBean.ConfigMapBean configMapBean = new BookMallListApi.QueryParamBean.ConfigMapBean();
        configMapBean.setMust(buildQueryParams());
        queryParamBean.setConfigMap(configMapBean);
        // Page size 20 must stay equal to the threshold in BookMallListCallback, which treats a
        // reply shorter than 20 items as the last page. For example, on load-more right after a
        // refresh the adapter holds 2, so page 2 is requested.
        EasyHttp.post(this).api(new BookMallListApi()
                        .setPageNo(isRefresh ? 1 : adapter.getPageNumber())
                        .setQueryParam(queryParamBean)
                        .setPageSize(20)
                )
                .request(new BookMallListCallback(this, this, isRefresh));
    }

    /**
     * These accessors let BookMallListCallback update the list, adapter, refresh layout and empty
     * flag after a reply.
     */
    public ClearEditText getSearchEditText() {
        return searchEditText;
    }

    public BookMallAdapter getAdapter() {
        return adapter;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
