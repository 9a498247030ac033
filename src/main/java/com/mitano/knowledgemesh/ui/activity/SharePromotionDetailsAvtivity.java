/*
 * Shows one promoted goods item, passed in as a serialized intent extra, above a paged list of its
 * promotion detail records fetched by POST. initView reads the extras, finds the views and fills
 * the header. initData needs those views: it wires the refresh layout and adapter, then loads page
 * one. Every load goes through loadPage, whose callback updates the closed notice, the adapter's
 * page counter and the list. The listEmpty flag decides whether load-more stays enabled.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.PromotionShopApi;
import com.mitano.knowledgemesh.http.api.PromotionShopDetailApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.mitano.knowledgemesh.action.StatusAction;

import com.mitano.knowledgemesh.ui.adapter.PromotionDetailAdapter;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.other.ImageLoader;

import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.SpacingItemDecoration;

public class SharePromotionDetailsAvtivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, StatusAction {

    public SmartRefreshLayout refreshLayout;
    public StatusLayout statusLayout;
    public RecyclerView recyclerView;

    /**
     * Holds the list rows plus the next page number and last-page flag that loadPage reads and
     * updates.
     */
    public PromotionDetailAdapter adapter;
    public ShapeableImageView promotionImg;
    public TextView promotionTitle;
    public TextView promotionStatus;
    public TextView promotionPrice;
    public TextView promotionNum;

    public PromotionShopApi.PromotionShopBean promotionShop;
    public String promoterId;
    public int promoterType;

    /**
     * Set only by a refresh; true when page one came back empty.
     */
    public boolean listEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_promotion_details;
    }

    @Override
    public void initView() {

        // The extra must be present, because bindPromotionInfo and every request dereference
        // promotionShop without a null check.
        promotionShop = (PromotionShopApi.PromotionShopBean) getIntent().getSerializableExtra("ShopInfo");
        promoterId = getIntent().getStringExtra("promoterId");
        promoterType = getIntent().getIntExtra("promoterType", -1);

        refreshLayout = findViewById(R.id.refresh_layout);

        statusLayout = findViewById(R.id.hl_status_hint);

        recyclerView = findViewById(R.id.recycler_list);

        promotionImg = findViewById(R.id.promotion_img);
        promotionTitle = findViewById(R.id.promotion_title);
        promotionStatus = findViewById(R.id.promotion_status);
        promotionPrice = findViewById(R.id.promotion_price);
        promotionNum = findViewById(R.id.promotion_num);

        // Must come after the view lookups above, since it writes into those views.
        bindPromotionInfo();
    }

    @Override
    public void initData() {

        // Pull-to-refresh is turned off, so page one is loaded by the direct refreshData call
        // below and later pages only by load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adapter = new PromotionDetailAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new SpacingItemDecoration(2, true));
        refreshData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadPage(false);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 刷新数据
     */
    public final void refreshData() {
        // onSucceed sets it to 2 when page 1 arrives. The next load-more then asks for page 2.
        loadPage(true);
    }

    /**
     * With refresh true it asks for page 1 and replaces the list; otherwise it asks for the
     * adapter's stored page number and appends.
     */
    public final void loadPage(boolean refresh) {

        // Page size is fixed at 20, the same threshold the load-more branch uses to detect the
        // last page.
        EasyHttp.post(this)
                .api(new PromotionShopDetailApi()
                        .setPageSize("20")
                        .setPageNum(refresh ? "1" : String.valueOf(adapter.getPageNumber()))
                        .setPromoterId(promoterId)
                        .setGoodsId(promotionShop.getGoodsId()))
                .request(new HttpCallback<HttpData<PromotionShopDetailApi.PromotionShopDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<PromotionShopDetailApi.PromotionShopDetailBean> data) {
                        // The text is set on every success but shown only when the server marks
                        // the promotion closed.
                        promotionStatus.setVisibility(data.getContent().isIsClose() ? View.VISIBLE : View.GONE);
                        promotionStatus.setText("当前推广已关闭");
                        showComplete();
                        // After each success the counter points at the next page to request: a
                        // load-more of page 2 leaves it at 3.
                        adapter.setPageNumber((refresh ? 1 : adapter.getPageNumber()) + 1);
                        if (refresh) {
                            refreshLayout.finishRefresh();
                            adapter.setData(data.getContent().getData().getList());
                            // An empty first page hides the list, shows the no-data status and
                            // disables load-more, so no page 2 is requested.
                            listEmpty = (data.getContent().getData().getList().isEmpty());
                            recyclerView.setVisibility(listEmpty ? View.GONE : View.VISIBLE);
                            if (listEmpty) {
                                showLayout(R.drawable.book_no_data, R.string.status_layout_no_data, null);
                            }
                            refreshLayout.setEnableLoadMore(!listEmpty);
                        } else {
                            adapter.addData(data.getContent().getData().getList());
                            refreshLayout.finishLoadMore();
                            // 不足一页（20 条）即为最后一页
                            adapter.setLastPage(data.getContent().getData().getList().size() < 20);
                            // For example, 7 items marks the last page and the footer shows no
                            // more data, while exactly 20 keeps load-more open even if the next
                            // page then comes back empty.
                            refreshLayout.setNoMoreData(adapter.isLastPage());
                            refreshLayout.closeHeaderOrFooter();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only the load-more footer is finished here, marked as failed.
                        if (!refresh) {
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    /**
     * The logo field may hold several comma-separated paths, and only the first is loaded, so
     * "a.png,b.png" loads the image host plus "a.png".
     */
    public final void bindPromotionInfo() {
        String logoUrl;
        if (promotionShop.getLogo().contains(",")) {
            logoUrl = promotionShop.getLogo().split(",")[0];
        } else {
            logoUrl = promotionShop.getLogo();
        }

        // 类型 1 和 4 使用书籍占位图
        if (!"1".equals(promotionShop.getGoodsTypeId()) && !"4".equals(promotionShop.getGoodsTypeId())) {

            // Other goods types get the generic error image and are center-cropped; the book
            // branch below does not crop.
            ImageLoader.with(getContext())
                    .load(ApiConfig.getHostImgUrl() + logoUrl)
                    .placeholder(R.drawable.image_error_ic)
                    .error(R.drawable.image_error_ic)
                    .dontAnimate()
                    .centerCrop().into(promotionImg);

        } else {

            ImageLoader.with(getContext())
                    .load(ApiConfig.getHostImgUrl() + logoUrl)
                    .placeholder(R.drawable.book_error_ic)
                    .error(R.drawable.book_error_ic)
                    .dontAnimate().into(promotionImg);

        }
        promotionTitle.setText(promotionShop.getGoodsName());
        // getGoodsDealNums must be non-null here, since String.concat throws on a null argument.
        promotionNum.setText("成单数量：".concat(promotionShop.getGoodsDealNums()));
        // Trailing zeros are stripped in plain notation, so a commission of 12.50 shows as 12.5
        // and 10.00 as 10 rather than 1E+1. The result is then formatted into the htmlPriceUnit
        // string and parsed as HTML.
        promotionPrice.setText(HtmlUtils.fromHtml("累计佣金：" + String.format(getString(R.string.htmlPriceUnit), promotionShop.getTotalCommission().stripTrailingZeros().toPlainString())));
    }
}
