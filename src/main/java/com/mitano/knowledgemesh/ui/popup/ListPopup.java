/*
 * Builds a popup with one text row per item. The row whose item id equals the selected id gets the
 * confirm colour, and the others get the normal text colour. setList rebuilds the rows and
 * setSelectItem records the id; either can come first, since both recolour the rows. A tap stores
 * the tapped item's id, recolours, tells the listener the popup, position and item, then
 * dismisses.
 */
package com.mitano.knowledgemesh.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitano.base.BasePopupWindow;
import com.mitano.knowledgemesh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of the list screens' filters and sorts. The selected row is marked; a tap
 * on a row goes to the listener and closes the popup.
 */
public final class ListPopup {

    private ListPopup() {}

    /** A row was chosen. */
    public interface OnListener<T> {
        void onSelected(BasePopupWindow popupWindow, int position, T item);
    }

    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        /**
         * Rows are plain children of this layout with no recycling, so each item's row is inflated
         * up front.
         */
        private final LinearLayout listView;
        /**
         * rows[i] is the row of items[i]; mark relies on the two lists keeping the same order and
         * length, which setList rebuilds together.
         */
        private final List<TextView> rows = new ArrayList<>();
        private List<PopupData.Item> items = new ArrayList<>();
        private String selectId;
        private OnListener<PopupData.Item> listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.list_popup);
            listView = findViewById(R.id.ll_list_popup);
        }

        public Builder setList(List<PopupData.Item> items) {
            this.items = items;
            listView.removeAllViews();
            rows.clear();
            for (int i = 0; i < items.size(); i++) {
                // The inflated row is cast to TextView, so the item layout's root has to be one.
                // attachToRoot is false because addView attaches it below.
                TextView row = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.meeting_popup_item, listView, false);
                row.setText(items.get(i).name);
                // position copies i because the lambda can only capture an effectively final
                // value; each row keeps its own index.
                int position = i;
                row.setOnClickListener(view -> select(position));
                listView.addView(row);
                rows.add(row);
            }
            // Applies a selection that setSelectItem recorded before the list existed, when mark
            // had no rows to colour.
            mark();
            return this;
        }

        /** Marks the row whose id this is. */
        public Builder setSelectItem(String id) {
            selectId = id;
            mark();
            return this;
        }

        public Builder setListener(OnListener<PopupData.Item> listener) {
            this.listener = listener;
            return this;
        }

        private void select(int position) {
            selectId = items.get(position).id;
            mark();
            if (listener != null) {
                // The listener runs before dismiss. Without a listener only the call is skipped:
                // the row is still marked and the popup still closes.
                listener.onSelected(getPopupWindow(), position, items.get(position));
            }
            dismiss();
        }

        private void mark() {
            for (int i = 0; i < rows.size(); i++) {
                // The item's id is the receiver of equals, so a null selectId marks no row.
                rows.get(i).setTextColor(ContextCompat.getColor(getContext(),
                        items.get(i).id.equals(selectId) ? R.color.common_confirm_text_color : R.color.common_text_color));
            }
        }
    }
}
