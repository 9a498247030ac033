/*
 * Shows a paged list of information articles that the user can filter by a category chosen from a
 * drop-down popup. At startup the category list and the column list are requested independently.
 * The column response fills columnMap, sets the title from the type-1 column and triggers the
 * first page request, so no list request goes out before columns arrive. Each page request carries
 * that column's channel and project ids, the selected category and a page size of 20.
 * ThesisListCallback then either replaces the list (page 1) or appends to it (load more), and
 * advances the adapter's page number. Pull-to-refresh reloads the columns, which in turn reload
 * page 1; picking a category reloads page 1 directly.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseAdapter;
import com.mitano.base.BasePopupWindow;

import com.mitano.knowledgemesh.action.StatusAction;

import com.mitano.knowledgemesh.ui.adapter.ThesisAdapter;

import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.ColumnNameApi;
import com.mitano.knowledgemesh.http.api.HomeThesisApi;
import com.mitano.knowledgemesh.http.api.SortPopwindowZXApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.mitano.widget.view.DrawableTextView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.other.SpaceItemDecoration;

import com.hjq.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import com.mitano.base.KeyboardUtils;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.mitano.knowledgemesh.ui.popup.PopupData;
import com.mitano.knowledgemesh.ui.popup.ListPopup;

import com.mitano.knowledgemesh.other.UrlUtils;

public class InformationListActivity extends BaseActivity
        implements OnLoadMoreListener, OnRefreshListener,
        BaseAdapter.OnItemClickListener, StatusAction {

    private TextView countView;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private ThesisAdapter adapter;
    /**
     * True when the latest page-1 response held no rows; it hides the list, shows the no-data
     * layout and disables load more.
     */
    private boolean empty;

    /**
     * Selected category id sent as the classification filter; "0" matches the leading entry built
     * in SortListCallback and is sent as null, meaning no filter.
     */
    private String classifyId = "0";
    /**
     * Null until ColumnNameCallback succeeds, so requestData returns early before then; replaced
     * on each successful column reload.
     */
    private Map<Integer, ColumnNameApi.ColumnNameBean> columnMap;
    private RelativeLayout selectTopLayout;
    private ShapeLinearLayout selectBgLayout;
    private View maskLayer;
    private DrawableTextView sortButton;
    /**
     * Popup entries; null until SortListCallback succeeds, and it stays null if that request
     * fails, so the sort bar only shows a wait toast.
     */
    private List<PopupData.Item> sortItems;

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.treatise_list_activity;
    }

    @Override
    protected void initView() {
        setTitle(R.string.home_academic_information);
        countView = findViewById(R.id.treatise_num);
        refreshLayout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.recycler_list);
        maskLayer = findViewById(R.id.mask_layer);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter = new ThesisAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));

        selectTopLayout = findViewById(R.id.select_top);
        selectBgLayout = findViewById(R.id.select_bg);
        sortButton = findViewById(R.id.all_bank);

        // Routes taps on the sort bar to onClick; it is the only view registered here, so onClick
        // handles just this one.
        setOnClickListener(selectBgLayout);
    }

    @Override
    @CheckNet
    protected void initData() {
        // The sort list and the column list may finish in either order; only the column response
        // starts the article load.
        EasyHttp.get(this)
                .api(new SortPopwindowZXApi().setType("1"))
                .request(new SortListCallback(this, this));
        initColumnName();
    }


    @Override
    @SingleClick
    public void onClick(View view) {

        KeyboardUtils.hideKeyboard(this, view);

        if (view == selectBgLayout) {

            // Guards against taps that arrive before the sort list has loaded.
            if (sortItems == null) {
                toast("数据正在处理中...");
                return;
            }

            // setSelectItem receives the current classifyId so the popup can mark the active
            // category; the show and dismiss listeners keep the button arrow, text colour and mask
            // in step with the popup.
            new ListPopup.Builder(getContext())
                    .setList(sortItems)
                    .setSelectItem(classifyId)
                    .addOnShowListener(this::onSortPopupShow)
                    .addOnDismissListener(this::onSortPopupDismiss)
                    .setListener((ListPopup.OnListener<PopupData.Item>) this::onSortItemSelected)
                    .showAsDropDown(selectTopLayout);
        }
    }

    private void onSortPopupShow(BasePopupWindow popupWindow) {
        sortButton.setCompoundDrawablesRelative(null, null, ContextCompat.getDrawable(getContext(), R.drawable.arrows_top_ic_pop), null);
        sortButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));
        showMaskLayer();
    }

    private void onSortPopupDismiss(BasePopupWindow popupWindow) {
        sortButton.setCompoundDrawablesRelative(null, null, ContextCompat.getDrawable(getContext(), R.drawable.arrows_bottom_ic), null);
        sortButton.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
        dismissMaskLayer();
    }

    /**
     * Stores the chosen id and shows its name on the button, then asks for page 1 with the new
     * filter; the page-1 response replaces the adapter data and clears the no-more-data flag, so
     * paging restarts for the new category.
     */
    private void onSortItemSelected(BasePopupWindow popupWindow, int position, PopupData.Item item) {
        classifyId = item.id;
        sortButton.setText(item.name);
        //加载第一页数据
        resetToFirstPage();
        recyclerView.smoothScrollToPosition(0);
    }

    @CheckNet
    private void initColumnName() {
        // On success ColumnNameCallback leads on to a page-1 load; on failure it only ends a
        // running refresh.
        EasyHttp.get(this).api(new ColumnNameApi())
                .request(new ColumnNameCallback(this, this));
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // After whatever UrlUtils.append writes for "msgDetails?id=", an article with id 42 and
        // type 3 adds "42&out=android&type=3".
        StringBuilder builder = new StringBuilder();
        UrlUtils.append(builder, "msgDetails?id=");
        BrowserActivity.start(getActivity(), false, true, builder
                .append(adapter.getItem(position).getArticleId())
                .append("&out=android&type=")
                .append(adapter.getItem(position).getArticleType()).toString());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page number the adapter currently holds; before columns load, requestData
        // just ends the load-more spinner.
        requestData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the columns rather than the list, so the title and channel ids are refreshed
        // too; the list request follows from ColumnNameCallback, and whichever callback ends the
        // chain stops the spinner.
        initColumnName();
    }


    /**
     * ThesisListCallback sets the page number only when page 1 arrives: it then holds 2, so the
     * next load-more asks for page 2. A failed reload leaves it as it was.
     */
    private void resetToFirstPage() {
        requestData(true);
    }

    /**
     * Does nothing until columnMap is loaded; a loaded map must have a type-1 entry, otherwise
     * requireNonNull throws.
     * With isRefresh true the page sent is always "1", whatever the adapter holds.
     */
    @CheckNet
    private void requestData(boolean isRefresh) {
        if (columnMap == null) {
            refreshLayout.finishLoadMore();
            return;
        }
        // Channel and project ids both come from the same type-1 column entry; the page size "20"
        // must stay equal to the 20 that ThesisListCallback uses to detect the last page.
        EasyHttp.post(this)
                .api(new HomeThesisApi()
                        .setChannelId1(Objects.requireNonNull(columnMap.get(1)).getId())
                        .setPageNo(isRefresh ? "1" : String.valueOf(adapter.getPageNumber()))
                        .setPageSize("20")
                        .setProjectId(String.valueOf(Objects.requireNonNull(columnMap.get(1)).getProjectId()))
                        .setClassifyNumber(null).setClassification("0".equals(classifyId) ? null : classifyId))
                .request(new ThesisListCallback(this, this, isRefresh));
    }


    /**
     * Returns early when the mask is already visible so a repeated show does not restart the
     * fade-in; while the mask is up, the navigation bar is dimmed to half alpha.
     */
    public void showMaskLayer() {
        if (maskLayer.getVisibility() == View.VISIBLE) {
            return;
        }
        maskLayer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_in));
        maskLayer.setVisibility(View.VISIBLE);
        getStatusBarConfig().navigationBarAlpha(0.5f).init();
    }

    /**
     * Mirror of showMaskLayer: fades the mask out, hides it and sets navigation bar alpha back to
     * 0, skipping all of this if the mask is already gone.
     */
    public void dismissMaskLayer() {
        if (maskLayer.getVisibility() == View.GONE) {
            return;
        }
        maskLayer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_out));
        maskLayer.setVisibility(View.GONE);
        getStatusBarConfig().navigationBarAlpha(0f).init();
    }

    ///////////////////////////////////////////////////
    /////////////////// 网络请求回调 //////////////////////
    ///////////////////////////////////////////////////
    private static class ColumnNameCallback extends HttpCallback<HttpListRootData<ColumnNameApi.ColumnNameBean>> {

        private final InformationListActivity activity;

        ColumnNameCallback(InformationListActivity activity, OnHttpListener httpListener) {
            super(httpListener);
            this.activity = activity;
        }

        /**
         * Streams and Collectors need API 24; groupingBy only creates groups holding at least one
         * element, so list.get(0) cannot fail.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onSucceed(HttpListRootData<ColumnNameApi.ColumnNameBean> result) {
            // first column of each type, keyed by type
            activity.columnMap = result.getData().stream()
                    .collect(Collectors.groupingBy(ColumnNameApi.ColumnNameBean::getType,
                            Collectors.collectingAndThen(
                                    Collectors.toList(), list -> list.get(0))
                    ));

            // A response with no type-1 column leaves no key 1, so requireNonNull throws here
            // before any list request is made; otherwise the first type-1 column's name becomes
            // the title.
            activity.setTitle(Objects.requireNonNull(activity.columnMap.get(1)).getColumnName());
            activity.resetToFirstPage();
        }

        @Override
        public void onFail(Exception e) {
            super.onFail(e);
            // No list request follows a failed column load, so without this a pull-to-refresh
            // header would keep spinning.
            activity.refreshLayout.finishRefresh();
        }
    }

    private static class ThesisListCallback extends HttpCallback<HttpListData<HomeThesisApi.HomeInformationBean>> {
        private final InformationListActivity activity;
        /**
         * True for page-1 requests; it selects between replacing and appending rows.
         */
        private final boolean refreshFlag;

        ThesisListCallback(InformationListActivity activity, OnHttpListener httpListener, boolean refreshFlag) {
            super(httpListener);
            this.activity = activity;
            this.refreshFlag = refreshFlag;
        }

        @Override
        public void onSucceed(HttpListData<HomeThesisApi.HomeInformationBean> data) {
            // Clears any status layout shown earlier, such as the no-data view, before the new
            // rows are applied.
            activity.showComplete();

            // A refresh sets 1 + 1 = 2; a load more with page number 3 stored sets 4. A failure
            // skips this line, so a retry asks for the same page.
            activity.adapter.setPageNumber((refreshFlag ? 1 : activity.adapter.getPageNumber()) + 1);
            if (refreshFlag) {
                // The total is only updated on page-1 loads; a total of "57" gives "共57条".
                activity.countView.setText("共".concat(data.getData().getTotal()).concat("条"));
                activity.refreshLayout.finishRefresh();
                activity.adapter.setData(data.getData().getList());
                activity.empty = data.getData().getList().isEmpty();
                activity.recyclerView.setVisibility(activity.empty ? View.GONE : View.VISIBLE);
                if (activity.empty) {
                    activity.showLayout(R.drawable.thesis_no_data, R.string.status_information_no_data, null);
                }
                // An empty first page disables load more; setNoMoreData(false) clears an
                // end-of-list footer left over from an earlier filter.
                activity.refreshLayout.setEnableLoadMore(!activity.empty);
                activity.refreshLayout.setNoMoreData(false);
            } else {
                activity.adapter.addData(data.getData().getList());
                activity.refreshLayout.finishLoadMore();
                // Fewer rows than the page size of 20 marks the end: 13 rows make this the last
                // page, while exactly 20 allow another request even if it returns nothing.
                activity.adapter.setLastPage(data.getData().getList().size() < 20);

                activity.refreshLayout.setNoMoreData(activity.adapter.isLastPage());
                activity.refreshLayout.closeHeaderOrFooter();
            }

        }

        @Override
        public void onFail(Exception e) {
            // Ends only the spinner that belongs to this request; the adapter data and page number
            // stay untouched.
            super.onFail(e);
            if (refreshFlag) {
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadMore();
            }
        }
    }

    private static class SortListCallback extends HttpCallback<HttpListRootData<SortPopwindowZXApi.SortPopwindowZXBean>> {

        private final InformationListActivity activity;

        SortListCallback(InformationListActivity activity, OnHttpListener httpListener) {
            super(httpListener);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpListRootData<SortPopwindowZXApi.SortPopwindowZXBean> result) {

            // Rebuilt on each success with the "0" entry first, matching the initial classifyId;
            // server ids are turned into strings so they compare with classifyId.
            activity.sortItems = new ArrayList<>();
            activity.sortItems.add(new PopupData.Item("0", "全部"));
            for (int i = 0; i < result.getData().size(); i++) {
                activity.sortItems.add(new PopupData.Item(String.valueOf(result.getData().get(i).getId()), result.getData().get(i).getName()));
            }
        }

    }
}
