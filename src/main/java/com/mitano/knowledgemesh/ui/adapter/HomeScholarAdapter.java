/*
 * Binds scholar beans into home_scholar_item. Name, unit and research direction views are found
 * once per holder and get their text on each bind.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeBaiJiaApi;

/**
 * The scholar tab's list: name, unit and research direction.
 */
public final class HomeScholarAdapter extends BaseAdapter<HomeBaiJiaApi.HomeBaiJiaBean> {

    public HomeScholarAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.home_scholar_item) {

            // These three fields are resolved once per holder and reused on every rebind of that
            // recycled row.
            private final TextView nameView = findViewById(R.id.tv_home_scholar_name);
            private final TextView unitView = findViewById(R.id.tv_home_scholar_unit);
            private final TextView directionView = findViewById(R.id.tv_home_scholar_direction);

            @Override
            public void onBindView(int position) {
                // Text goes straight from the bean, and every view is set on each bind. A null
                // field shows as empty text, so a recycled row never keeps the previous scholar's
                // text.
                HomeBaiJiaApi.HomeBaiJiaBean item = getItem(position);
                nameView.setText(item.getRealName());
                unitView.setText(item.getUnit());
                directionView.setText(item.getResearchDirection());
            }
        };
    }
}
