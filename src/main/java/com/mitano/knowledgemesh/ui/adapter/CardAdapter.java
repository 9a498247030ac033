/*
 * Shows a list of CardItem values in card_item rows and installs its own LinearLayoutManager when
 * attached, so the caller sets no layout manager. The orientation given to the constructor decides
 * the scroll direction. Each holder binds a card's drawable, title and text straight from its
 * private fields.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;

/**
 * Feature cards, each a picture with a title and a text, laid out in a list of the given
 * orientation (RecyclerView.HORIZONTAL or VERTICAL).
 */
public final class CardAdapter extends BaseAdapter<CardAdapter.CardItem> {

    /** One card. */
    public static final class CardItem {

        private final String title;
        private final String text;
        private final Drawable image;

        public CardItem(String title, String text, Drawable image) {
            this.title = title;
            this.text = text;
            this.image = image;
        }
    }

    /**
     * Passed as is to LinearLayoutManager, so it must be RecyclerView.HORIZONTAL or
     * RecyclerView.VERTICAL.
     */
    private final int orientation;

    public CardAdapter(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // This replaces any layout manager the RecyclerView already had; reverseLayout false lays
        // the cards out from the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder();
    }

    private final class CardHolder extends ViewHolder {

        private final ImageView image = findViewById(R.id.iv_card_item_image);
        private final TextView title = findViewById(R.id.tv_card_item_title);
        private final TextView text = findViewById(R.id.tv_card_item_text);

        CardHolder() {
            super(R.layout.card_item);
        }

        @Override
        public void onBindView(int position) {
            CardItem item = getItem(position);
            // The holder reads CardItem's private fields directly, which Java allows because both
            // are nested in CardAdapter.
            image.setImageDrawable(item.image);
            title.setText(item.title);
            text.setText(item.text);
        }
    }
}
