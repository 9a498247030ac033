/*
 * Lists academic information items in the shared content_item layout. Each bean's cover, title and
 * a combined line of classification and publish time are handed to ContentItem.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeThesisApi;

/**
 * The academic information list: title, classification and publishing day.
 */
public final class ThesisAdapter extends BaseAdapter<HomeThesisApi.HomeInformationBean> {

    public ThesisAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.content_item) {

            @Override
            public void onBindView(int position) {
                HomeThesisApi.HomeInformationBean item = getItem(position);
                // ContentItem.join merges the classification name and the original publish time
                // into the single subtitle line.
                ContentItem.bind(itemView, item.getCover(), item.getTitle(),
                        ContentItem.join(item.getClassificationName(), item.getOriginalPublishTime()));
            }
        };
    }
}
