/*
 * Adds a bottom gap, given in dp and turned into pixels at layout time, below every row except the
 * last.
 */
package com.mitano.knowledgemesh.other;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap, in dp, between the rows of a vertical list; none after the last row.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceDp;

    public SpaceItemDecoration(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view on its way out; with 5 items, positions 0 to 3 get the gap.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            // Rounded to whole pixels: 8 dp at density 2.75 gives 22.
            outRect.bottom = Math.round(spaceDp * view.getResources().getDisplayMetrics().density);
        }
    }
}
