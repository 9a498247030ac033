/*
 * Shows a list of integers as hot-search cards, with each number formatted into the
 * search_hot_item string resource.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;

/**
 * The search screen's hot-search cards, one per number.
 */
public final class HotSearchAdapter extends BaseAdapter<Integer> {

    public HotSearchAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.search_hot_item) {

            private final TextView nameView = findViewById(R.id.tv_search_hot_name);

            @Override
            public void onBindView(int position) {
                // The Integer is a format argument to that resource, so the card text is whatever
                // the search_hot_item pattern makes of it. The number is not shown on its own.
                nameView.setText(getContext().getString(R.string.search_hot_item, getItem(position)));
            }
        };
    }
}
