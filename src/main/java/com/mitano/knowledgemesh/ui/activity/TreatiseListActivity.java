/*
 * Shows a paged, pull-to-refresh list of treatise items that can be filtered by a classification
 * picked from a drop-down popup. On start two requests run side by side: one builds the popup's
 * options, and the other fetches column names and keeps the first entry for each type in
 * columnMap. Only once that map arrives does the first page load, using the type-4 entry's id and
 * project id. Pull-to-refresh fetches the column names again, which reloads page one, while
 * load-more asks for the page number stored on the adapter, and HomeThesisCallback advances that
 * number after each success. A fading mask layer and a dimmed navigation bar accompany the popup
 * while it is open.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.action.StatusAction;

import com.mitano.knowledgemesh.ui.adapter.TreatiseAdapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.base.BaseAdapter;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.ColumnNameApi;
import com.mitano.knowledgemesh.http.api.HomeThesisApi;
import com.mitano.knowledgemesh.http.api.SortPopwindowTwoApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.mitano.widget.view.DrawableTextView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.mitano.knowledgemesh.other.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.mitano.knowledgemesh.ui.popup.PopupData;
import com.mitano.knowledgemesh.ui.popup.ListPopup;

import com.mitano.knowledgemesh.other.UrlUtils;

@SuppressLint("NonConstantResourceId")
public class TreatiseListActivity
        extends BaseActivity
        implements OnRefreshListener,
        OnLoadMoreListener,
        BaseAdapter.OnItemClickListener,
        StatusAction {
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TreatiseAdapter adapter;
    /**
     * Set by each first-page result; true when that page was empty, which hides the list and turns
     * off load-more.
     */
    private boolean emptyFlag;
    private TextView totalText;
    private RelativeLayout selectTopLayout;
    private ShapeLinearLayout selectBgLayout;
    private DrawableTextView classifyTextView;
    private View maskLayer;
    /**
     * Id of the chosen classification; "0" is the "全部" entry that SortPopwindowCallback puts
     * first, and requestData sends it as no filter (null).
     */
    private String classifyNumber = "0";
    /**
     * Null until SortPopwindowCallback succeeds; onClick will not open the popup while it is null.
     */
    private List<PopupData.Item> classifyList;
    /**
     * Column type mapped to the first bean returned for that type; replaced on every successful
     * column-name request and null before the first one.
     */
    private Map<Integer, ColumnNameApi.ColumnNameBean> columnMap;

    @Override
    protected int getLayoutId() {
        return R.layout.treatise_list_activity;
    }

    @Override
    protected void initView() {
        totalText = findViewById(R.id.treatise_num);
        refreshLayout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.recycler_list);
        maskLayer = findViewById(R.id.mask_layer);

        refreshLayout.setEnableRefresh(true);
        // Load-more is on from the start; a pull-up before columnMap exists is ended at once by
        // requestData.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adapter = new TreatiseAdapter(getContext());
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1));

        selectTopLayout = findViewById(R.id.select_top);
        selectBgLayout = findViewById(R.id.select_bg);
        classifyTextView = findViewById(R.id.all_bank);

        // Only the filter bar is registered here, and onClick reacts to that view alone.
        setOnClickListener(selectBgLayout);
    }

    /** 请求排序弹窗数据，再加载栏目名称 */
    @CheckNet
    @Override
    protected void initData() {
        // The two requests finish in any order, because the popup options and the column map are
        // filled independently.
        EasyHttp.get(this)
                .api(new SortPopwindowTwoApi())
                .request(new SortPopwindowCallback(this, this));

        initColumnName();
    }

    /**
     * 加载后台栏目名称
     */
    @CheckNet
    private void initColumnName() {
        EasyHttp.get(this)
                .api(new ColumnNameApi())
                .request(new ColumnNameCallback(this, this));
    }

    private void reloadFirstPage() {
        requestData(true);
    }

    /**
     * 请求论文列表
     */
    @CheckNet
    private void requestData(boolean refresh) {
        // Does nothing until ColumnNameCallback has filled columnMap; a loaded map must hold a
        // type-4 entry, which gives both the channel and the project.
        if (columnMap == null) {
            // Closes the pending load-more footer so it does not keep spinning when no request is
            // sent.
            refreshLayout.finishLoadMore();
            return;
        }
        EasyHttp.post(this)
                .api(new HomeThesisApi()
                        .setChannelId1(columnMap.get(4).getId())
                        .setPageNo(refresh ? "1" : String.valueOf(adapter.getPageNumber()))
                        .setPageSize("20")
                        .setClassification(null)
                        .setProjectId(String.valueOf(columnMap.get(4).getProjectId()))
                        .setClassifyNumber("0".equals(classifyNumber) ? null : classifyNumber))
                .request(new HomeThesisCallback(this, this, refresh));
    }

    public void dismissMaskLayer() {
        // Skips a repeated fade-out when the mask is already hidden.
        if (maskLayer.getVisibility() == View.GONE) {
            return;
        }
        // 隐藏遮罩
        Animation hide = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        maskLayer.startAnimation(hide);
        maskLayer.setVisibility(View.GONE);
        getStatusBarConfig().navigationBarAlpha(0.0f).init();
    }
    public void showMaskLayer() {
        if (maskLayer.getVisibility() == View.VISIBLE) {
            return;
        }
        // 显示遮罩
        Animation show = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        maskLayer.startAnimation(show);
        maskLayer.setVisibility(View.VISIBLE);
        // Dims the navigation bar along with the mask; dismissMaskLayer resets the alpha to 0.
        getStatusBarConfig().navigationBarAlpha(0.5f).init();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == selectBgLayout) {
            if (classifyList == null) {
                toast("数据正在处理中...");
                return;
            }

            new ListPopup.Builder(getContext())
                    .setList(classifyList)
                    .setSelectItem(classifyNumber)
                    .addOnShowListener(popup -> {
                        classifyTextView.setCompoundDrawablesRelative(null, null, ContextCompat.getDrawable(getContext(), R.drawable.arrows_top_ic_pop), null);
                        classifyTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_confirm_text_color));
                        showMaskLayer();
                    })
                    .addOnDismissListener(popup -> {
                        classifyTextView.setCompoundDrawablesRelative(null, null, ContextCompat.getDrawable(getContext(), R.drawable.arrows_bottom_ic), null);
                        classifyTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
                        dismissMaskLayer();
                    })
                    .setListener((popup, position, item) -> {
                        classifyNumber = item.id;
                        classifyTextView.setText(item.name);
                        // Starts again from page one with the new filter; the scroll below runs at
                        // once, before the new data arrives.
                        reloadFirstPage();
                        recyclerView.smoothScrollToPosition(0);
                    })
                    .showAsDropDown(selectTopLayout);
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The detail URL is the result of UrlUtils.append with the "concentrationDetails?id="
        // path, followed by the article id, a fixed out=android and the article type.
        StringBuilder builder = new StringBuilder();
        UrlUtils.append(builder, "concentrationDetails?id=");
        BrowserActivity.start(getActivity(), false, true,
                builder.append(adapter.getItem(position).getArticleId())
                        .append("&out=android&type=")
                        .append(adapter.getItem(position).getArticleType()).toString());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refreshing goes through the column-name request; its success reloads page one, whose
        // callback ends the refresh, and its failure ends the refresh directly.
        initColumnName();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    /**
     * Builds the popup options: the "0"/"全部" item first, then one item per first-level class, with
     * its classify number as the id and its name as the label.
     */
    private static class SortPopwindowCallback extends HttpCallback<HttpListData<SortPopwindowTwoApi.SortPopwindowTwoBean>> {
        private final TreatiseListActivity activity;

        public SortPopwindowCallback(TreatiseListActivity activity, OnHttpListener lifecycle) {
            super(lifecycle);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpListData<SortPopwindowTwoApi.SortPopwindowTwoBean> data) {
            // A fresh list replaces the old one, so a repeated success does not duplicate entries.
            activity.classifyList = new ArrayList<>();
            activity.classifyList.add(new PopupData.Item("0", "全部"));
            for (int i = 0; i < data.getContent().getClassOneList().size(); i++) {
                activity.classifyList.add(new PopupData.Item(
                        String.valueOf(data.getContent().getClassOneList().get(i).getClassifyNumber()),
                        data.getContent().getClassOneList().get(i).getClassifyName()));
            }
        }
    }

    private static class ColumnNameCallback extends HttpCallback<HttpListRootData<ColumnNameApi.ColumnNameBean>> {
        private final TreatiseListActivity activity;

        public ColumnNameCallback(TreatiseListActivity activity, OnHttpListener lifecycle) {
            super(lifecycle);
            this.activity = activity;
        }

        /**
         * Streams and Collectors need API level 24.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onSucceed(HttpListRootData<ColumnNameApi.ColumnNameBean> data) {
            // Groups beans by type and keeps the first of each group; e.g. beans of types 4, 4, 7
            // give {4: first type-4 bean, 7: the type-7 bean}.
            activity.columnMap = data.getData().stream().collect(
                    Collectors.groupingBy(
                            ColumnNameApi.ColumnNameBean::getType,
                            Collectors.collectingAndThen(Collectors.toList(), ColumnNameCallback::getFirstBean)
                    )
            );
            // The screen title comes from the type-4 column name.
            activity.setTitle(activity.columnMap.get(4).getColumnName());
            // From here on columnMap is set, so requestData actually sends requests.
            activity.reloadFirstPage();
        }

        private static <T> T getFirstBean(List<T> list) {
            // groupingBy creates a list only for a key it has seen, so each list has at least one
            // element here.
            return list.get(0);
        }

        @Override
        public void onFail(Exception e) {
            super.onFail(e);
            // No list request follows a failure, so the refresh animation is closed here.
            activity.refreshLayout.finishRefresh();
        }
    }

    /**
     * The refresh flag passed at construction decides whether the result replaces the list or is
     * appended to it.
     */
    private static class HomeThesisCallback extends HttpCallback<HttpListData<HomeThesisApi.HomeTreatiseBean>> {
        private final TreatiseListActivity activity;
        private final boolean refresh;

        public HomeThesisCallback(TreatiseListActivity activity, OnHttpListener lifecycle, boolean refresh) {
            super(lifecycle);
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override
        public void onSucceed(HttpListData<HomeThesisApi.HomeTreatiseBean> data) {
            activity.showComplete();
            // Stores the next page to request: 2 after a refresh, otherwise the current value plus
            // one, e.g. 3 becomes 4.
            activity.adapter.setPageNumber((refresh ? 1 : activity.adapter.getPageNumber()) + 1);
            if (refresh) {
                // Shows the server's total as "共N条".
                activity.totalText.setText("共".concat(data.getData().getTotal()).concat("条"));

                activity.refreshLayout.finishRefresh();
                activity.adapter.setData(data.getData().getList());
                activity.emptyFlag = data.getData().getList().isEmpty();
                activity.recyclerView.setVisibility(activity.emptyFlag ? View.GONE : View.VISIBLE);
                // An empty first page hides the list and shows the no-data status layout in its
                // place.
                if (activity.emptyFlag) {
                    activity.showLayout(
                            R.drawable.book_no_data, R.string.status_monograph_no_data, null);
                }
                activity.refreshLayout.setEnableLoadMore(!activity.emptyFlag);
                // Clears any no-more-data state left over from an earlier final page, so the new
                // filter can load further pages.
                activity.refreshLayout.setNoMoreData(false);
            } else {
                activity.adapter.addData(data.getData().getList());
                activity.refreshLayout.finishLoadMore();
                // Fewer than 20 items marks the last page; e.g. 13 items ends paging, while
                // exactly 20 allows one more load-more, which may come back empty and then ends
                // paging.
                activity.adapter.setLastPage(data.getData().getList().size() < 20);
                activity.refreshLayout.setNoMoreData(activity.adapter.isLastPage());
                activity.refreshLayout.closeHeaderOrFooter();
            }
        }

        @Override
        public void onFail(Exception e) {
            super.onFail(e);
            // Closes the indicator that matches the kind of request; the page number is left as it
            // was, so a retry asks for the same page.
            if (refresh) {
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadMore();
            }
        }
    }
}
