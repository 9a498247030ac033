package com.mitano.knowledgemesh.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Shows the items of an ImagePreviewAdapter as the pages of a ViewPager: each page is a view
 * holder of that adapter, made and bound when the pager asks for it.
 */
public final class ImagePagerAdapter extends PagerAdapter {

    private final ImagePreviewAdapter adapter;

    public ImagePagerAdapter(ImagePreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getItemCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImagePreviewAdapter.ViewHolder holder = adapter.createViewHolder(container, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
