/*
 * Shows a paged list of training courses with pull-to-refresh and load-more, and opens a course's
 * detail page in BrowserActivity when an item is tapped. initData wires the refresh layout and
 * adapter, then starts the first-page request. Each request goes through requestData, and
 * ListRequestCallback writes the result back into the activity's adapter, refresh layout and
 * status layout. The adapter holds the paging state: the next page number and whether the last
 * page was reached.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.EducationalTrainingListApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.mitano.knowledgemesh.action.StatusAction;

import com.mitano.base.BaseAdapter;

import com.mitano.knowledgemesh.aop.CheckNet;
import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.UrlUtils;

import com.mitano.knowledgemesh.ui.adapter.EducationalTrainingAdapter;

/**
* @ClassName: EducationalTrainingActivity
* @Description:培训教育列表页
*/
public class EducationalTrainingActivity extends BaseActivity
        implements StatusAction, BaseAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private StatusLayout statusLayout;

    /**
     * Besides the items, it keeps the next page number and the last-page flag that requestData and
     * the callback read and update.
     */
    private EducationalTrainingAdapter adapter;               //adapter:适配器

    /**
     * Set only after a refresh succeeds; it decides whether the list or the no-data status is
     * shown.
     */
    private boolean empty;                      //列表数据是否为空

    @Override
    public int getLayoutId() {
        return R.layout.education_training_activity;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.recycler_list);
    }

    @Override
    public void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adapter = new EducationalTrainingAdapter(getContext());
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);

        //加载数据
        refreshData();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page number stored in the adapter, which the last successful response
        // advanced.
        requestData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    @CheckNet
    @SingleClick
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The link is courseDetails with the item's id and goodsId plus fixed out and type
        // parameters, with the path added through UrlUtils.append.
        StringBuilder builder = new StringBuilder();
        UrlUtils.append(builder, "courseDetails?id=");
        BrowserActivity.start(this.getActivity(), false, true,
                builder.append(this.adapter.getItem(position).getId()).append("&goodsId=").append(this.adapter.getItem(position).getGoodsId()).append("&out=android&type=9").toString());
    }

    /**
     * 刷新数据
     */
    @CheckNet
    private void refreshData() {
        // Once page 1 arrives, later load-more requests count from the first page again.
        requestData(true);
    }

    /**
     * 请求课程数据
     *
     * @param refresh 是否刷新
     */
    @CheckNet
    private void requestData(boolean refresh) {
        // A refresh always asks for page "1"; load-more asks for the stored page. The page size
        // "20" must stay equal to the 20 used in the last-page check in the callback.
        EasyHttp.post(this)
                .api(new EducationalTrainingListApi().setPageNo(refresh ? "1" : String.valueOf(adapter.getPageNumber())).setPageSize("20"))
                .request(new ListRequestCallback(this, this, refresh));
    }

    /**
     * 请求回调封装 继承HttpCallback
     */
    public static class ListRequestCallback extends HttpCallback<HttpListData<EducationalTrainingListApi.EducationalTrainingBean>> {
        /**
         * The class is static, so it reaches the activity's views and adapter through this
         * explicit reference.
         */
        private final EducationalTrainingActivity activity;
        private final boolean refresh;

        public ListRequestCallback(EducationalTrainingActivity activity, OnHttpListener lifecycleOwner, boolean refresh) {
            super(lifecycleOwner);
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override        //实现onSucceed方法处理请求成功的结果。
        public void onSucceed(HttpListData<EducationalTrainingListApi.EducationalTrainingBean> data) {

            // Clears any status layout left from an earlier state before the new list state is
            // set.
            activity.showComplete();

            // After a refresh the next page becomes 1 + 1 = 2. A later load-more that was sent
            // with page 2 then moves it to 3. A failed request leaves it unchanged, so a retry
            // asks for the same page.
            activity.adapter.setPageNumber((refresh ? 1 : activity.adapter.getPageNumber()) + 1);
            if (refresh) {
                activity.refreshLayout.finishRefresh();
                //设置列表数据
                activity.adapter.setData(data.getData().getList());
                // True when the first page came back empty.
                activity.empty = data.getData().getList().isEmpty();
                //更新控件显示状态
                activity.recyclerView.setVisibility(activity.empty ? View.GONE : View.VISIBLE);
                // An empty first page hides the list and shows the no-data hint.
                if (activity.empty) {
                    activity.showLayout(R.drawable.meeting_no_data, R.string.status_course_no_data, null);
                }

                // Load-more stays off while the first page is empty, so no further pages are
                // requested.
                activity.refreshLayout.setEnableLoadMore(!activity.empty);
            } else {
                activity.adapter.addData(data.getData().getList());

                activity.refreshLayout.finishLoadMore();
                // A page shorter than 20 marks the end. For example, 12 items sets last page and
                // shows the no-more-data footer.
                activity.adapter.setLastPage(data.getData().getList().size() < 20);
                activity.refreshLayout.setNoMoreData(activity.adapter.isLastPage());
                activity.refreshLayout.closeHeaderOrFooter();
            }

        }

        @Override
        public void onFail(Exception e) {
            // The base handling runs first. The spinner for this request kind is then stopped so
            // the header or footer does not keep spinning.
            super.onFail(e);
            if (refresh) {
                activity.refreshLayout.finishRefresh();
            } else {
                activity.refreshLayout.finishLoadMore();
            }
        }
    }

}
