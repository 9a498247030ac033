/*
 * Binds recommended-article beans into home_recommend_item. The title and author views are looked
 * up once per holder, and their text is set on each bind.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeRecommendApi;

/**
 * The index tab's recommended articles: title and author.
 */
public final class HomeRecommendAdapter extends BaseAdapter<HomeRecommendApi.HomeRecommendBean> {

    public HomeRecommendAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.home_recommend_item) {

            // These views are found once, when the holder is made, so rebinding a recycled row
            // only changes text and repeats no view lookups.
            private final TextView titleView = findViewById(R.id.tv_home_recommend_title);
            private final TextView authorView = findViewById(R.id.tv_home_recommend_author);

            @Override
            public void onBindView(int position) {
                // The bean is read fresh on every bind, so changed data shows the next time the
                // row is bound.
                HomeRecommendApi.HomeRecommendBean item = getItem(position);
                titleView.setText(item.getTitle());
                authorView.setText(item.getAuthor());
            }
        };
    }
}
