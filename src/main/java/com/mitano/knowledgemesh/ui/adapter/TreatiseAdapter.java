/*
 * Lists monographs in the shared content_item layout. Each bean's cover, title and a line built
 * from its periodical and year are passed to ContentItem.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeThesisApi;

/**
 * The monographs: cover, title, publisher and year.
 */
public final class TreatiseAdapter extends BaseAdapter<HomeThesisApi.HomeTreatiseBean> {

    public TreatiseAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.content_item) {

            @Override
            public void onBindView(int position) {
                HomeThesisApi.HomeTreatiseBean item = getItem(position);
                // Same row binding as the information list, but the subtitle joins the periodical
                // and the journal year instead.
                ContentItem.bind(itemView, item.getCover(), item.getTitle(),
                        ContentItem.join(item.getPeriodical(), item.getJournalsYear()));
            }
        };
    }
}
