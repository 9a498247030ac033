/*
 * Supplies three fixed drawable ids as the guide's pages. Each holder's root view is the picture,
 * and binding sets the drawable found at that position.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;

import java.util.Arrays;

/**
 * The pages of the first-launch guide, one picture each.
 */
public final class GuidePagerAdapter extends BaseAdapter<Integer> {

    public GuidePagerAdapter(Context context) {
        super(context);
        // Page order follows this list, so the guide always shows exactly these three pictures in
        // this order.
        setData(Arrays.asList(R.drawable.guide_1_bg, R.drawable.guide_2_bg, R.drawable.guide_3_bg));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.guide_item) {

            // The cast needs guide_item's root view to be an ImageView, or making a holder throws
            // ClassCastException.
            private final ImageView imageView = (ImageView) itemView;

            @Override
            public void onBindView(int position) {
                imageView.setImageResource(getItem(position));
            }
        };
    }
}
