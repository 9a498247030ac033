/*
 * Binds each goods row of a sub-order into an order_goods_item view. setPayStatus stores the
 * sub-order's status and redraws every row, since each row's after-sales button depends on it.
 * onBindView fills the picture, name, specification, HTML price and count, then shows the button
 * for a status from 2 to 5.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.shape.view.ShapeTextView;
import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineOrderDetailSonApi.MineOrderDetailBean.GoodsListDTO;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.ImageLoader;

/**
 * The goods of one sub-order: picture, name, specification, price and count, and an after-sales
 * button (id order_details_cancel) once the sub-order is paid (status 2 to 5): "查看售后" when the
 * row has an after-sale, else "申请售后".
 */
public final class GoodsAdapter extends BaseAdapter<GoodsListDTO> {

    /**
     * Null until setPayStatus is called, which keeps every after-sales button hidden.
     */
    private Integer payStatus;

    public GoodsAdapter(Context context) {
        super(context);
    }

    /** The sub-order's status, which decides whether the after-sales button shows. */
    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
        // Visibility is worked out only while binding, so rows already on screen need a full
        // rebind to follow the new status.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.order_goods_item) {

            private final ImageView imageView = findViewById(R.id.iv_order_goods_image);
            private final TextView nameView = findViewById(R.id.tv_order_goods_name);
            private final TextView specView = findViewById(R.id.tv_order_goods_spec);
            private final TextView priceView = findViewById(R.id.tv_order_goods_price);
            private final TextView numView = findViewById(R.id.tv_order_goods_num);
            private final ShapeTextView afterSaleView = findViewById(R.id.order_details_cancel);

            @Override
            public void onBindView(int position) {
                GoodsListDTO goods = getItem(position);
                bindGoods(getContext(), imageView, goods.getAlbumPics());
                nameView.setText(goods.getGoodsName());
                specView.setText(spec(goods.getSpecificationsValueOne(), goods.getSpecificationsValueTwo()));
                // A null amount prints as "0"; otherwise stripTrailingZeros with toPlainString
                // turns 12.50 into "12.5" and 100.00 into "100" rather than "1E+2", before the
                // htmlPriceUnit pattern wraps it.
                priceView.setText(HtmlUtils.fromHtml(String.format(getString(R.string.htmlPriceUnit),
                        goods.getSaleAmount() == null ? "0" : goods.getSaleAmount().stripTrailingZeros().toPlainString())));
                numView.setText("x".concat(String.valueOf(goods.getSaleNum())));
                // The boxed status is null-checked before unboxing; 1, 6 or null hide the button.
                boolean paid = payStatus != null && payStatus >= 2 && payStatus <= 5;
                afterSaleView.setVisibility(paid ? View.VISIBLE : View.GONE);
                // The label is set on every bind even while hidden, so a recycled view never keeps
                // another row's text.
                afterSaleView.setText(goods.getAfterSalesOrderId() != null ? "查看售后" : "申请售后");
            }
        };
    }

    /** Loads the first of the comma-separated pictures. */
    static void bindGoods(Context context, ImageView imageView, String albumPics) {
        // A null or empty album loads the host URL alone; "a.jpg,b.jpg" loads a.jpg.
        String first = TextUtils.isEmpty(albumPics) ? "" : albumPics.split(",")[0];
        ImageLoader.with(context)
                .load(ApiConfig.getHostImgUrl() + first)
                .placeholder(R.drawable.image_error_ic)
                .error(R.drawable.image_error_ic)
                .dontAnimate()
                .into(imageView);
    }

    /** The two specification values joined by a space, leaving out empty ones. */
    static String spec(String one, String two) {
        // ("Red", "XL") gives "Red XL", ("", "XL") gives "XL", and ("Red", null) gives "Red"; the
        // space only appears when both are present.
        return (TextUtils.isEmpty(one) ? "" : one) + (TextUtils.isEmpty(two) ? "" : (TextUtils.isEmpty(one) ? "" : " ") + two);
    }
}
