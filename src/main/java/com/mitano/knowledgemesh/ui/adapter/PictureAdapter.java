/*
 * Loads each item's picture URL into the row of picture_item. The row view itself is cast to
 * ImageView, so that layout's root must be an ImageView.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.model.DataBean;
import com.mitano.knowledgemesh.other.ImageLoader;

/**
 * A grid of pictures by URL; a tap on one goes to the item click listener.
 */
public final class PictureAdapter extends BaseAdapter<DataBean> {

    public PictureAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureHolder();
    }

    private final class PictureHolder extends ViewHolder {

        PictureHolder() {
            super(R.layout.picture_item);
        }

        @Override
        public void onBindView(int position) {
            // The same drawable serves as placeholder and error image, so a row shows it while the
            // picture loads and keeps it after a failed load.
            ImageLoader.with(getContext())
                    .load(getItem(position).getUrl())
                    .placeholder(R.drawable.image_error_ic)
                    .error(R.drawable.image_error_ic)
                    .into((ImageView) itemView);
        }
    }
}
