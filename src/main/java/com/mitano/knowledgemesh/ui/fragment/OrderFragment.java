/*
 * Lists the signed-in user's orders for one status tab. The title stored by newInstance is mapped
 * to an orderStatus on every request, and the user id is parsed from the stored user JSON each
 * time. requestOrders either restarts at page 1 and replaces the rows, or asks for the adapter's
 * page plus one and appends. On success it records the page, marks the last page when fewer than
 * PAGE_SIZE rows arrive, ends both loading states and toggles the empty text. OrderAdapter draws
 * each order from its first goods.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.base.BaseAdapter;
import com.mitano.base.BaseFragment;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineOrderApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.ImageLoader;
import com.mitano.knowledgemesh.ui.activity.MineOrderActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * One tab of my orders: the signed-in user's sub-orders of the tab's status (全部 all, 待付款 1,
 * 待发货 3, 待收货 4), 20 a page, pulled down to reload and up for the next page.
 */
public final class OrderFragment extends BaseFragment<MineOrderActivity> implements OnRefreshLoadMoreListener {

    /**
     * The argument key under which newInstance stores the tab title that orderStatus reads.
     */
    private static final String INTENT_KEY_TITLE = "title";
    /**
     * This is both the size sent and the last-page threshold: a page with fewer rows ends loading.
     */
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;
    private OrderAdapter adapter;

    /** The tab of this title, which is also its status filter. */
    public static OrderFragment newInstance(String title) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_KEY_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_fragment;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.rl_order_refresh);
        emptyView = findViewById(R.id.tv_order_empty);
        RecyclerView orderList = findViewById(R.id.rv_order_list);
        adapter = new OrderAdapter(getContext());
        orderList.setAdapter(adapter);
        // One listener, this fragment, handles both gestures through onRefresh and onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The first load is a refresh, so it starts at page 1 and replaces any rows.
        requestOrders(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestOrders(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more asks for the page after the one last stored in the adapter.
        requestOrders(false);
    }

    /** The orderStatus sent for this tab; null (all) for 全部. */
    private String orderStatus() {
        // With no arguments the title is null, which falls through to null exactly like 全部 or any
        // title not listed.
        String title = getArguments() == null ? null : getArguments().getString(INTENT_KEY_TITLE);
        if ("待付款".equals(title)) {
            return "1";
        } else if ("待发货".equals(title)) {
            return "3";
        } else if ("待收货".equals(title)) {
            return "4";
        }
        return null;
    }

    /** The signed-in user's id from the stored user info, or null. */
    private static String userId() {
        // Null or empty stored info gives a null user id, which is passed to the request as it is.
        String userInfo = AppConfig.getUserInfo();
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        // The whole stored JSON is parsed again for every request.
        return GsonUtils.getGson().fromJson(userInfo, UserInfoApi.UserInfoContentBean.class).getUser().getId();
    }

    private void requestOrders(boolean refresh) {
        // Example: after pages 1 and 2 have loaded, getPageNumber is 2, so load-more asks for page
        // 3. Refresh always asks for page 1.
        int pageNo = refresh ? 1 : adapter.getPageNumber() + 1;
        EasyHttp.get(this)
                .api(new MineOrderApi()
                        .setUserId(userId())
                        .setOrderStatus(orderStatus())
                        .setPageNo(pageNo)
                        .setPageNumber(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<MineOrderApi.MineOrderBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<MineOrderApi.MineOrderBean> data) {
                        List<MineOrderApi.MineOrderBean> list = data.getData().getList();
                        if (refresh) {
                            // A refresh replaces the rows; a load-more appends them after the
                            // current ones.
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // The page is stored only on success, so a failed load-more retries the
                        // same page next time.
                        adapter.setPageNumber(pageNo);
                        // Example: 20 rows leave more to load, while 7 rows or a null list mark
                        // the last page.
                        adapter.setLastPage(list == null || list.size() < PAGE_SIZE);
                        // Both are finished because the same callback serves a refresh and a
                        // load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Load-more is switched off on the last page, and a later refresh that
                        // returns a full 20 switches it back on.
                        refreshLayout.setNoMoreData(adapter.isLastPage());
                        // The empty text shows only when no rows remain after this update.
                        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // super keeps the library's own failure handling, and the finish calls
                        // stop both loading states so the user can pull again.
                        super.onFail(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * One sub-order per row: shop, status text, the first goods' picture, name, specification and
     * count, and the sub-order's amount.
     */
    private static final class OrderAdapter extends BaseAdapter<MineOrderApi.MineOrderBean> {

        OrderAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder finds its row views once, through its field initialisers.
            return new ViewHolder(R.layout.order_list_item) {

                private final TextView shopView = findViewById(R.id.tv_order_item_shop);
                private final TextView statusView = findViewById(R.id.tv_order_item_status);
                private final ImageView imageView = findViewById(R.id.iv_order_item_image);
                private final TextView nameView = findViewById(R.id.tv_order_item_name);
                private final TextView numView = findViewById(R.id.tv_order_item_num);
                private final TextView amountView = findViewById(R.id.tv_order_item_amount);

                @Override
                public void onBindView(int position) {
                    MineOrderApi.MineOrderBean order = getItem(position);
                    shopView.setText(order.getShopName());
                    statusView.setText(order.getStatusString());
                    // Trailing zeros are stripped before formatting, so 12.50 shows as 12.5 and
                    // 100.00 as 100 through toPlainString. A null amount shows 0.
                    amountView.setText(HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit),
                            order.getPayAmount() == null ? "0" : order.getPayAmount().stripTrailingZeros().toPlainString())));
                    // Only the first goods is drawn. With no goods, the name, count and image are
                    // not set in this bind.
                    if (order.getGoodsList() != null && !order.getGoodsList().isEmpty()) {
                        MineOrderApi.MineOrderBean.GoodsListDTO goods = order.getGoodsList().get(0);
                        nameView.setText(goods.getGoodsName());
                        // The count is shown after an x, for example x2.
                        numView.setText("x".concat(String.valueOf(goods.getSaleNum())));
                        String albumPics = goods.getAlbumPics();
                        // The first comma-separated picture path is appended to the image host.
                        // With no pictures, only the host is requested, and the error drawable
                        // stands in when loading fails.
                        ImageLoader.with(getContext())
                                .load(ApiConfig.getHostImgUrl() + (TextUtils.isEmpty(albumPics) ? "" : albumPics.split(",")[0]))
                                .placeholder(R.drawable.image_error_ic)
                                .error(R.drawable.image_error_ic)
                                .dontAnimate()
                                .into(imageView);
                    }
                }
            };
        }
    }
}
