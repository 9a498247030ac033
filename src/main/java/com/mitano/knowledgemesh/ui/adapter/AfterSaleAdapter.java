/*
 * Binds after-sales requests from AfterSaleListApi into after_sale_item rows, each holder looking
 * up its six views once. onBindView formats the request number through a string resource and maps
 * the type code to a label. It also loads the first album picture from the image host and joins
 * the two specification values.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AfterSaleListApi.AfterSaleListBean;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.other.ImageLoader;

/**
 * My after-sales requests: the request number and type, the goods (first picture, name,
 * specifications) and the latest progress.
 */
public final class AfterSaleAdapter extends BaseAdapter<AfterSaleListBean> {

    public AfterSaleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RequestHolder();
    }

    private final class RequestHolder extends ViewHolder {

        private final TextView number = findViewById(R.id.tv_after_sale_number);
        private final TextView type = findViewById(R.id.tv_after_sale_type);
        private final ImageView image = findViewById(R.id.iv_after_sale_image);
        private final TextView name = findViewById(R.id.tv_after_sale_name);
        private final TextView spec = findViewById(R.id.tv_after_sale_spec);
        private final TextView progress = findViewById(R.id.tv_after_sale_progress);

        RequestHolder() {
            super(R.layout.after_sale_item);
        }

        @Override
        public void onBindView(int position) {
            AfterSaleListBean item = getItem(position);
            number.setText(getContext().getString(R.string.after_sale_number, item.getOrderNumber()));
            // Code 1 shows exchange and 2 shows return; every other code, 3 or any unknown one,
            // shows the refund label.
            type.setText(item.getType() == 1 ? R.string.after_sale_type_exchange
                    : item.getType() == 2 ? R.string.after_sale_type_return : R.string.after_sale_type_refund);
            // A null album becomes "", so split(",")[0] yields "" instead of throwing and only the
            // host URL is requested; "a.jpg,b.jpg" loads a.jpg.
            String pictures = item.getAlbumPics() == null ? "" : item.getAlbumPics();
            ImageLoader.with(getContext())
                    .load(ApiConfig.getHostImgUrl() + pictures.split(",")[0])
                    .placeholder(R.drawable.image_error_ic)
                    .error(R.drawable.image_error_ic)
                    .into(image);
            name.setText(item.getGoodsName());
            // Null values become "" rather than "null", so a missing second value gives e.g. "Red
            // " with a trailing space.
            spec.setText((item.getSpecificationsValueOne() == null ? "" : item.getSpecificationsValueOne())
                    + " " + (item.getSpecificationsValueTwo() == null ? "" : item.getSpecificationsValueTwo()));
            progress.setText(item.getLatestProgressDesc());
        }
    }
}
