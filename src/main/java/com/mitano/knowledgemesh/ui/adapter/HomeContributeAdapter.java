/*
 * Binds contribution beans into content_grid_item by passing each bean's cover, name and subject
 * to the shared ContentItem.bind helper.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeContributeApi;

/**
 * The journals taking contributions in a grid: cover, name and subject.
 */
public final class HomeContributeAdapter extends BaseAdapter<HomeContributeApi.HomeContributeBean> {

    public HomeContributeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.content_grid_item) {

            @Override
            public void onBindView(int position) {
                HomeContributeApi.HomeContributeBean item = getItem(position);
                // The subject fills the third text slot, which MineCourseAdapter fills with
                // publisher and hours through the same helper.
                ContentItem.bind(itemView, item.getCoverImg(), item.getName(), item.getSubject());
            }
        };
    }
}
