/*
 * Draws one text row per string and colours each row whose text equals the selected string. Rows
 * with the same text are all marked, and a null selection marks none.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;

/**
 * The rows of the list and scholar pickers: one text each, the selected one in the accent colour.
 */
final class PickTextAdapter extends BaseAdapter<String> {

    private String selected;

    PickTextAdapter(Context context, String selected) {
        super(context);
        this.selected = selected;
    }

    void setSelected(String selected) {
        this.selected = selected;
        // Every row is rebound, because the rows marked before and after the change are not
        // tracked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder();
    }

    private final class TextHolder extends ViewHolder {

        TextHolder() {
            super(R.layout.list_dialog_item);
        }

        @Override
        public void onBindView(int position) {
            TextView text = (TextView) itemView;
            text.setText(getItem(position));
            text.setTextColor(ContextCompat.getColor(getContext(), TextUtils.equals(getItem(position), selected)
                    ? R.color.common_confirm_text_color : R.color.common_text_color));
        }
    }
}
