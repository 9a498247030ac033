/*
 * Shows banner beans in a horizontal row and installs its own layout manager when attached. Each
 * banner's picture is loaded with Glide from the image host prefix plus the bean's relative path.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeBannerApi;
import com.mitano.knowledgemesh.other.ApiConfig;

/**
 * The index tab's banners in a horizontal row, each picture loaded from the image host.
 */
public final class HomeBannerAdapter extends BaseAdapter<HomeBannerApi.HomeBannerBean> {

    public HomeBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Any layout manager set on the RecyclerView before attaching is replaced here, so the row
        // is always horizontal and not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.home_banner_item) {

            private final ImageView imageView = findViewById(R.id.iv_home_banner_image);

            @Override
            public void onBindView(int position) {
                // This is plain string concatenation, so getImg() must be a path relative to
                // getHostImgUrl(). A null img becomes the text "null" in the URL.
                Glide.with(getContext())
                        .load(ApiConfig.getHostImgUrl() + getItem(position).getImg())
                        .into(imageView);
            }
        };
    }
}
