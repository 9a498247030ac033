package com.mitano.knowledgemesh.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitano.base.BasePopupWindow;
import com.mitano.knowledgemesh.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The meeting list's time filter: meetings that begin within a span from today. A choice gives
 * its position, its name and the span's first and last day ("yyyy-MM-dd"; both empty for 不限),
 * goes to the listener and closes the popup.
 */
public final class TimeSelectPopup {

    /** Days of each span, in the order of R.array.meeting_time_names; 0 is 不限. */
    private static final int[] DAYS = {0, 7, 30, 90, 180};

    /** A choice: its position, its name and its first and last day. */
    public interface OnListener {
        void onSelected(BasePopupWindow popupWindow, int position, String name, String value, String valueFilter);
    }

    public static final class Builder extends BasePopupWindow.Builder<Builder> {

        private final List<TextView> rows = new ArrayList<>();
        private final TextView rangeView;
        private int position = -1;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.time_select_popup);
            LinearLayout listView = findViewById(R.id.ll_time_select_list);
            String[] names = context.getResources().getStringArray(R.array.meeting_time_names);
            for (int i = 0; i < names.length; i++) {
                TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.meeting_popup_item, listView, false);
                row.setText(names[i]);
                int rowPosition = i;
                row.setOnClickListener(view -> select(rowPosition));
                listView.addView(row);
                rows.add(row);
            }
            rangeView = findViewById(R.id.tv_time_select_range);
        }

        /** The chosen position and its first and last day, shown under the list. */
        public Builder setSelectItem(int position, String value, String valueFilter) {
            this.position = position;
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).setTextColor(ContextCompat.getColor(getContext(), i == position
                        ? R.color.common_confirm_text_color : R.color.common_text_color));
            }
            boolean range = !TextUtils.isEmpty(value) && !TextUtils.isEmpty(valueFilter);
            rangeView.setVisibility(range ? View.VISIBLE : View.GONE);
            if (range) {
                rangeView.setText(getContext().getString(R.string.meeting_time_range, value, valueFilter));
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        private void select(int position) {
            String value = "";
            String valueFilter = "";
            if (DAYS[position] > 0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Calendar calendar = Calendar.getInstance();
                value = format.format(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, DAYS[position]);
                valueFilter = format.format(calendar.getTime());
            }
            setSelectItem(position, value, valueFilter);
            if (listener != null) {
                listener.onSelected(getPopupWindow(), position, rows.get(position).getText().toString(), value, valueFilter);
            }
            dismiss();
        }
    }
}
