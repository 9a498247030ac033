/*
 * Lists one promotion-market tab, chosen by the type id kept in the fragment arguments. It extends
 * PageFragment directly and supplies its item layout, the page request and the row binding. Each
 * reply's list is handed to onPage with the page number it was requested for. Rows show the goods
 * name, the shop name and the highest commission as HTML built from a price-unit string resource.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MarketPromotionApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.other.HtmlUtils;


/**
 * A tab of the promotion market: the goods of one type (1 图书, 2 会议, 3 课程, 4 行业报告) open
 * for promotion, each with its shop and highest commission.
 */
public final class CommodityFragment extends PageFragment<MarketPromotionApi.MarketPromotionBean> {

    private static final String TYPE = "type";

    /**
     * The type goes into the arguments rather than a field, so it is still there when the fragment
     * is recreated.
     */
    public static CommodityFragment newInstance(int type) {
        CommodityFragment fragment = new CommodityFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.promotion_market_item;
    }

    @Override
    protected void request(int pageNo) {
        // The type is sent as an int and the page number through setPageNum, unlike the string ids
        // the other tabs send.
        EasyHttp.post(this)
                .api(new MarketPromotionApi()
                        .setTypeId(requireArguments().getInt(TYPE))
                        .setPageNum(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<MarketPromotionApi.MarketPromotionBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<MarketPromotionApi.MarketPromotionBean> result) {
                        onPage(pageNo, result.getData().getList());
                    }
                });
    }

    /**
     * stripTrailingZeros().toPlainString() drops trailing zeros without scientific notation, e.g.
     * 12.50 becomes "12.5" and 100.00 becomes "100" rather than "1E+2"; the result is put into the
     * price-unit string and rendered as HTML after the commission label.
     */
    @Override
    protected void bind(View itemView, MarketPromotionApi.MarketPromotionBean item) {
        ((TextView) itemView.findViewById(R.id.tv_promotion_market_name)).setText(item.getGoodsName());
        ((TextView) itemView.findViewById(R.id.tv_promotion_market_shop)).setText(item.getShopName());
        ((TextView) itemView.findViewById(R.id.tv_promotion_market_return)).setText(HtmlUtils.fromHtml("最高佣金："
                + String.format(getString(R.string.htmlPriceUnit), item.getHighestReturn().stripTrailingZeros().toPlainString())));
    }
}
