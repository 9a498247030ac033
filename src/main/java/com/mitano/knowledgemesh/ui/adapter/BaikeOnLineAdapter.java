/*
 * Binds each HomeBaiKeApi entry into a content_grid_item cell by handing its logo path, name and
 * subject to ContentItem.bind, which does all the view work.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeBaiKeApi;

/**
 * The baike entries in a grid: logo, name and subject.
 */
public final class BaikeOnLineAdapter extends BaseAdapter<HomeBaiKeApi.HomeBaiKeBean> {

    public BaikeOnLineAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.content_grid_item) {

            @Override
            public void onBindView(int position) {
                HomeBaiKeApi.HomeBaiKeBean item = getItem(position);
                // The subject becomes the line under the title and is hidden when empty; a null
                // logo becomes "", so only the host URL is loaded.
                ContentItem.bind(itemView, item.getPeriodicalLogo(), item.getName(), item.getSubject());
            }
        };
    }
}
