/*
 * Binds each training course into a content_item row through ContentItem, with the cover path, the
 * title and a line joining publisher and price.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.EducationalTrainingListApi;

import java.math.BigDecimal;

/**
 * The training courses: cover, title, publisher and price.
 */
public final class EducationalTrainingAdapter extends BaseAdapter<EducationalTrainingListApi.EducationalTrainingBean> {

    public EducationalTrainingAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.content_item) {

            @Override
            public void onBindView(int position) {
                EducationalTrainingListApi.EducationalTrainingBean item = getItem(position);
                // A null sale price leaves the price out, and join drops empty parts, so only the
                // publisher shows. Zero becomes the free label. BigDecimal.valueOf keeps the
                // double's shortest decimal form, so 9.9 shows 9.90.
                String price = item.getSalePrice() == null ? null
                        : ContentItem.price(getContext(), BigDecimal.valueOf(item.getSalePrice()));
                ContentItem.bind(itemView, item.getCover(), item.getTitle(), ContentItem.join(item.getPublisher(), price));
            }
        };
    }
}
