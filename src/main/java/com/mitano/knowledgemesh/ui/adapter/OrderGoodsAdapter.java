/*
 * Binds the sub-orders of one pay batch. The batch-wide payStatus, set through setPayStatus, is
 * mapped to a label by statusText and shown on every row. Each row also shows its shop and amount,
 * plus only the first goods of its list, drawn with GoodsAdapter's helpers.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineOrderDetailApi.MineOrderDetailBean.OrderListDTO;
import com.mitano.knowledgemesh.http.api.MineOrderDetailApi.MineOrderDetailBean.OrderListDTO.GoodsListDTO;
import com.mitano.knowledgemesh.other.HtmlUtils;

/**
 * The sub-orders of one order (pay batch): shop, the first goods' picture, name, specification
 * and count, the sub-order's amount, and a label of the batch's pay status (1/3 待付款, 2/5 已付款,
 * 4/6 已关闭).
 */
public final class OrderGoodsAdapter extends BaseAdapter<OrderListDTO> {

    /**
     * Stays null until setPayStatus is called, which leaves the label empty.
     */
    private Integer payStatus;

    public OrderGoodsAdapter(Context context) {
        super(context);
    }

    /** The batch's pay status, shown on every row. */
    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.order_sub_order_item) {

            private final TextView shopView = findViewById(R.id.tv_order_sub_shop);
            private final TextView statusView = findViewById(R.id.tv_order_sub_status);
            private final ImageView imageView = findViewById(R.id.iv_order_goods_image);
            private final TextView nameView = findViewById(R.id.tv_order_goods_name);
            private final TextView specView = findViewById(R.id.tv_order_goods_spec);
            private final TextView priceView = findViewById(R.id.tv_order_goods_price);
            private final TextView numView = findViewById(R.id.tv_order_goods_num);

            @Override
            public void onBindView(int position) {
                OrderListDTO order = getItem(position);
                shopView.setText(order.getShopName());
                statusView.setText(statusText());
                // A null amount shows "0". stripTrailingZeros and then toPlainString drop the
                // zeros without exponent form, so 12.50 gives "12.5" and 100.00 gives "100". That
                // text fills the htmlPriceUnit format, which is then rendered as HTML.
                priceView.setText(HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit),
                        order.getPayAmount() == null ? "0" : order.getPayAmount().stripTrailingZeros().toPlainString())));
                // Only the first goods is shown, and a null or empty list skips the goods views.
                if (order.getGoodsList() != null && !order.getGoodsList().isEmpty()) {
                    GoodsListDTO goods = order.getGoodsList().get(0);
                    GoodsAdapter.bindGoods(getContext(), imageView, goods.getAlbumPics());
                    nameView.setText(goods.getGoodsName());
                    specView.setText(GoodsAdapter.spec(goods.getSpecificationsValueOne(), goods.getSpecificationsValueTwo()));
                    // The count is prefixed with x, so 3 reads "x3".
                    numView.setText("x".concat(String.valueOf(goods.getSaleNum())));
                }
            }
        };
    }

    /**
     * Any non-null code other than 1, 2, 3 or 5 falls to 已关闭, not only 4 and 6. For example, 7
     * shows 已关闭.
     */
    private String statusText() {
        if (payStatus == null) {
            return "";
        }
        // These comparisons unbox payStatus, which is why the null check above must come first.
        if (payStatus == 1 || payStatus == 3) {
            return "待付款";
        }
        return payStatus == 2 || payStatus == 5 ? "已付款" : "已关闭";
    }
}
