/*
 * Drives a bottom tab bar. It owns the selected index, lays the tabs out in one grid row sized to
 * the item count when attached, and binds each tab's icon and text with the selected state. A tap
 * goes through the item click listener to the OnNavigationListener, and only a true answer moves
 * the selection, which rebinds every tab.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;

/**
 * The home screen's bottom navigation: one item per tab, the selected one highlighted.
 */
public final class NavigationAdapter extends BaseAdapter<NavigationAdapter.NavigationItem> {

    /** A tap on a tab; returning true selects it. */
    public interface OnNavigationListener {
        boolean onNavigationItemSelected(int position);
    }

    public static final class NavigationItem {

        private final String text;
        private final Drawable drawable;

        public NavigationItem(String text, Drawable drawable) {
            this.text = text;
            this.drawable = drawable;
        }

        public String getText() {
            return text;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    /**
     * Starts at 0, so the first tab is selected until changed. It is not checked against the item
     * count.
     */
    private int selectedPosition;
    private OnNavigationListener listener;

    public NavigationAdapter(Context context) {
        super(context);
        setOnItemClickListener((recyclerView, itemView, position) -> {
            // A tap on the tab already selected, or with no listener set, does nothing. The
            // listener can refuse a tab by returning false, which leaves the highlight where it
            // was.
            if (position != selectedPosition && listener != null && listener.onNavigationItemSelected(position)) {
                setSelectedPosition(position);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // notifyDataSetChanged rebinds every row, because both the old and the new tab must change
        // their selected state.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnNavigationListener(OnNavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The column count is read once, at attach time, so items must be set before attaching;
        // five tabs give five columns. With no items, Math.max keeps the count at 1, since
        // GridLayoutManager rejects a span count below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, getCount())));
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.home_navigation_item) {

            private final ImageView iconView = findViewById(R.id.iv_home_navigation_icon);
            private final TextView titleView = findViewById(R.id.tv_home_navigation_title);

            @Override
            public void onBindView(int position) {
                NavigationItem item = getItem(position);
                iconView.setImageDrawable(item.getDrawable());
                titleView.setText(item.getText());
                iconView.setSelected(position == selectedPosition);
                titleView.setSelected(position == selectedPosition);
            }
        };
    }
}
