/*
 * Lists the deals of one promoted goods item. Each DealHolder row shows the order number through a
 * format string, the creation time as received, and the commission as an HTML price text.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.PromotionShopDetailApi.PromotionShopDetailBean.ListBean;
import com.mitano.knowledgemesh.other.HtmlUtils;

/**
 * The deals of one promoted goods item: order number, time and the commission earned.
 */
public final class PromotionDetailAdapter extends BaseAdapter<ListBean> {

    public PromotionDetailAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DealHolder();
    }

    private final class DealHolder extends ViewHolder {

        private final TextView order = findViewById(R.id.tv_promotion_detail_order);
        private final TextView time = findViewById(R.id.tv_promotion_detail_time);
        private final TextView commission = findViewById(R.id.tv_promotion_detail_commission);

        DealHolder() {
            super(R.layout.promotion_detail_item);
        }

        @Override
        public void onBindView(int position) {
            ListBean deal = getItem(position);
            // The order number fills the placeholder of promotion_detail_order through
            // Context.getString with format arguments.
            order.setText(getContext().getString(R.string.promotion_detail_order, deal.getOrderNo()));
            time.setText(deal.getDtmCrt());
            // stripTrailingZeros with toPlainString drops needless decimals without exponent
            // notation. For example, 12.50 becomes "12.5" and 100.00 becomes "100" rather than
            // "1E+2". The result fills htmlPriceUnit, which is then parsed as HTML. The commission
            // must be non-null here.
            commission.setText(HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit),
                    deal.getCommission().stripTrailingZeros().toPlainString())));
        }
    }
}
