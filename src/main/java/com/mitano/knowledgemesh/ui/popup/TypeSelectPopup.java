/*
 * Builds a list whose first row is the 不限 entry and whose other rows come from a string array,
 * plus an open-only check box. Row i stands for type position i − 1, so the rows list is indexed
 * with position + 1 both when marking the chosen row and when reading its name. A row tap and a
 * tap on the check box both go through select, which stores the position, recolours the rows,
 * reports to the listener with the box's current state and dismisses.
 */
package com.mitano.knowledgemesh.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitano.base.BasePopupWindow;
import com.mitano.knowledgemesh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting list's type filter: 不限 (position -1), online (0) or offline (1) meetings, and
 * whether to show open meetings only. Each choice goes to the listener and closes the popup.
 */
public final class TypeSelectPopup {

    /** A choice: the type's position and name, and the open-only box. */
    public interface OnListener {
        void onSelected(BasePopupWindow popupWindow, int position, String name, boolean isOpen);
    }

    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        private final List<TextView> rows = new ArrayList<>();
        private final CheckBox openView;
        private int position = -1;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.type_select_popup);
            LinearLayout listView = findViewById(R.id.ll_type_select_list);
            List<String> names = new ArrayList<>();
            names.add(context.getString(R.string.meeting_filter_all));
            for (String name : context.getResources().getStringArray(R.array.meeting_type_names)) {
                names.add(name);
            }
            for (int i = 0; i < names.size(); i++) {
                TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.meeting_popup_item, listView, false);
                row.setText(names.get(i));
                // Row 0 maps to -1 (不限), row 1 to type 0, row 2 to type 1.
                int rowPosition = i - 1;
                row.setOnClickListener(view -> select(rowPosition));
                listView.addView(row);
                rows.add(row);
            }
            openView = findViewById(R.id.cb_type_select_open);
            // A box tap reports the already chosen type again with the new checked state; a
            // CheckBox toggles before its click listener runs, so isChecked already gives the new
            // value.
            openView.setOnClickListener(view -> select(position));
            mark();
        }

        /** The chosen type's position and the open-only box. */
        public Builder setSelectItem(int position, boolean isOpen) {
            this.position = position;
            openView.setChecked(isOpen);
            mark();
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        private void select(int position) {
            this.position = position;
            mark();
            if (listener != null) {
                // position + 1 turns the type position back into the row index, so -1 reads the 不限
                // row's text.
                listener.onSelected(getPopupWindow(), position, rows.get(position + 1).getText().toString(),
                        openView.isChecked());
            }
            dismiss();
        }

        /**
         * Colours only the row at index position + 1; with the default position -1 that is the 不限
         * row.
         */
        private void mark() {
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).setTextColor(ContextCompat.getColor(getContext(), i == position + 1
                        ? R.color.common_confirm_text_color : R.color.common_text_color));
            }
        }
    }
}
