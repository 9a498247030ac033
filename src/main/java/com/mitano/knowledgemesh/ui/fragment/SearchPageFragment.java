package com.mitano.knowledgemesh.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseFragment;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.action.StatusAction;
import com.mitano.knowledgemesh.other.SearchEvent;
import com.mitano.knowledgemesh.ui.activity.SearchResultActivity;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * One tab of the search results: the results for the keyword, twenty a page, with pull-to-refresh
 * and load-more. A search made again on the result screen (a SearchEvent) loads its first page.
 */
public abstract class SearchPageFragment<T> extends BaseFragment<SearchResultActivity>
        implements StatusAction, OnRefreshListener, OnLoadMoreListener {

    protected static final int PAGE_SIZE = 20;
    private static final String TITLE = "title";
    private static final String KEYWORD = "keyword";

    protected SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private BaseAdapter<T> adapter;
    protected String title;
    protected String keyword;

    /** Gives the fragment its tab title and keyword. */
    static <F extends SearchPageFragment<?>> F withArguments(F fragment, String title, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(KEYWORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = requireArguments().getString(TITLE);
        // A page made after a new search takes the screen's keyword: it missed that search's event.
        String current = getAttachActivity() == null ? null : getAttachActivity().keyword;
        keyword = TextUtils.isEmpty(current) ? requireArguments().getString(KEYWORD) : current;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_result_fragment;
    }

    @Override
    protected void initView() {
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        reload();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        keyword = event.getKeyword();
        if (getView() != null) {
            reload();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        request(adapter.getPageNumber());
    }

    private void reload() {
        request(1);
    }

    /** The adapter of this tab's results. */
    protected abstract BaseAdapter<T> createAdapter();

    /** Asks for one page of results for the keyword and hands it to showPage. */
    protected abstract void request(int pageNo);

    /** Shows a page: the first replaces the list (or shows the empty hint), later ones append. */
    protected void showPage(int pageNo, List<T> list) {
        showComplete();
        adapter.setPageNumber(pageNo + 1);
        if (pageNo == 1) {
            refreshLayout.finishRefresh();
            adapter.setData(list);
            if (list.isEmpty()) {
                showEmpty();
            }
        } else {
            refreshLayout.finishLoadMore();
            adapter.addData(list);
        }
        adapter.setLastPage(list.size() < PAGE_SIZE);
        refreshLayout.setNoMoreData(adapter.isLastPage());
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
