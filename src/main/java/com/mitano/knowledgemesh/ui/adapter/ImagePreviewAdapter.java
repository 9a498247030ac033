/*
 * Serves full-screen pages for a picture preview. Each PageHolder's root view is the ImageView,
 * and binding loads the bean's URL into it, showing an error drawable if the load fails.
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
 * One full-screen page a picture, for the image preview's pager.
 */
public final class ImagePreviewAdapter extends BaseAdapter<DataBean> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder();
    }

    /**
     * The holder takes image_preview_item and casts its root to ImageView on each bind.
     */
    private final class PageHolder extends ViewHolder {

        PageHolder() {
            super(R.layout.image_preview_item);
        }

        @Override
        public void onBindView(int position) {
            // Unlike the banner and meeting covers, this URL is loaded as given, with no host
            // prefix added.
            ImageLoader.with(getContext())
                    .load(getItem(position).getUrl())
                    .error(R.drawable.image_error_ic)
                    .into((ImageView) itemView);
        }
    }
}
