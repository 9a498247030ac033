/*
 * Lists, twenty a page, the goods of one type that the signed-in user promotes. Each request reads
 * the stored user info for the user id and posts it with the goods type, taken from the tab's
 * argument, and the page number. It hands the reply's list to PageFragment's onPage, which
 * replaces the list for page 1 and appends later pages. Each row shows the goods name, its deal
 * count and its total commission as an HTML price.
 */
package com.mitano.knowledgemesh.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.PromotionShopApi;
import com.mitano.knowledgemesh.http.api.UserInfoApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.other.AppConfig;
import com.mitano.knowledgemesh.other.HtmlUtils;


/**
 * A tab of the goods the signed-in user promotes, of one goods type: tab 0..3 lists goods type
 * 1..4 (图书, 会议, 课程, 行业报告), with each item's deals and total commission.
 */
public final class PromotionFragment extends PageFragment<PromotionShopApi.PromotionShopBean> {

    private static final String TYPE = "type";

    /** The list is asked for by the signed-in user's id; the promoter id is not sent. */
    public static PromotionFragment newInstance(int type, String promoterId) {
        PromotionFragment fragment = new PromotionFragment();
        Bundle arguments = new Bundle();
        // Only the tab type is stored, in the arguments bundle, so request can read it back with
        // requireArguments even after the fragment is recreated from its arguments.
        arguments.putInt(TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.promotion_goods_item;
    }

    @Override
    protected void request(int pageNo) {
        // The stored user-info JSON is parsed again on every request; with nothing stored, the
        // user id is sent as null.
        String userInfo = AppConfig.getUserInfo();
        String userId = userInfo == null ? null
                : GsonFactory.getSingletonGson().fromJson(userInfo, UserInfoApi.UserInfoContentBean.class).getUser().getId();
        EasyHttp.post(this)
                .api(new PromotionShopApi()
                        .setGoodsTypeId(requireArguments().getInt(TYPE) + 1)
                        .setUserId(userId)
                        .setPageNo(String.valueOf(pageNo))
                        .setPageSize(PAGE_SIZE))
                .request(new HttpCallback<HttpListData<PromotionShopApi.PromotionShopBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<PromotionShopApi.PromotionShopBean> result) {
                        onPage(pageNo, result.getData().getList());
                    }
                });
    }

    /**
     * Trailing zeros are dropped before the commission is formatted into htmlPriceUnit and parsed
     * as HTML. For example, 12.50 shows as 12.5, and 100.00 shows as 100, because toPlainString
     * writes the stripped 1E+2 without an exponent.
     */
    @Override
    protected void bind(View itemView, PromotionShopApi.PromotionShopBean item) {
        ((TextView) itemView.findViewById(R.id.tv_promotion_goods_name)).setText(item.getGoodsName());
        ((TextView) itemView.findViewById(R.id.tv_promotion_goods_deals)).setText("成单数量：" + item.getGoodsDealNums());
        ((TextView) itemView.findViewById(R.id.tv_promotion_goods_commission)).setText(HtmlUtils.fromHtml("累计佣金："
                + String.format(getString(R.string.htmlPriceUnit), item.getTotalCommission().stripTrailingZeros().toPlainString())));
    }
}
