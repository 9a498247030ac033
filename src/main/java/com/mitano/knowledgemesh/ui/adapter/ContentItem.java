package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.HtmlUtils;
import com.mitano.knowledgemesh.other.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Shows one row of the content lists in a content_item or content_grid_item view: a cover, a
 * title and a line below it.
 */
public final class ContentItem {

    private ContentItem() {}

    /** The cover is a server path (a placeholder when it has none); an empty desc is hidden. */
    public static void bind(View itemView, String cover, String title, CharSequence desc) {
        Context context = itemView.getContext();
        ImageLoader.with(context)
                .load(ApiConfig.getHostImgUrl() + (cover == null ? "" : cover))
                .placeholder(R.drawable.image_error_ic)
                .error(R.drawable.image_error_ic)
                .dontAnimate()
                .into((ImageView) itemView.findViewById(R.id.iv_content_cover));
        ((TextView) itemView.findViewById(R.id.tv_content_title)).setText(HtmlUtils.fromHtml(title == null ? "" : title));
        TextView descView = itemView.findViewById(R.id.tv_content_desc);
        descView.setText(desc);
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    /** The first of a goods' comma-separated album pictures ("" when it has none). */
    public static String firstPic(String albumPics) {
        return albumPics == null ? "" : albumPics.split(",")[0];
    }

    /** "¥12.50", or 免费 for a price of nothing or zero. */
    public static String price(Context context, BigDecimal price) {
        return price == null || price.signum() == 0 ? context.getString(R.string.content_free)
                : context.getString(R.string.content_price, price.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** The first price of a goods' price list. */
    public static BigDecimal firstPrice(List<BigDecimal> prices) {
        return prices == null || prices.isEmpty() ? null : prices.get(0);
    }

    /** The parts that are not empty, joined by two spaces. */
    public static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "  ").append(part);
            }
        }
        return text.toString();
    }
}
