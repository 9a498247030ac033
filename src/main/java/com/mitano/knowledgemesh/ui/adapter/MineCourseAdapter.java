/*
 * Binds the user's course beans into content_item through the shared ContentItem.bind. The third
 * text slot is built from publisher and total hours.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MineCourseApi;

/**
 * The user's courses: cover, title, publisher and hours.
 */
public final class MineCourseAdapter extends BaseAdapter<MineCourseApi.MineCourseBean> {

    public MineCourseAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.content_item) {

            @Override
            public void onBindView(int position) {
                MineCourseApi.MineCourseBean item = getItem(position);
                // Publisher and hours share one text slot, combined by ContentItem.join before
                // binding.
                ContentItem.bind(itemView, item.getCover(), item.getTitle(),
                        ContentItem.join(item.getPublisher(), item.getTotalHours()));
            }
        };
    }
}
