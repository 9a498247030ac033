/*
 * Sets up three wheels with ranges taken from the calendar: years 1900 to the current year, months
 * 1 to 12, and days 1 to the length of the chosen month. updateDays() recomputes the day range
 * whenever the year or month changes, so the day wheel never offers a day the month lacks. Confirm
 * reports the year, the 1-based month and the day as the wheels show them.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;

import java.util.Calendar;

/**
 * Picks a birth date on year, month and day wheels (years 1900 to this one), starting on today
 * or on the year given; the screen shows the year.
 */
public final class YearPickerDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, int year, int month, int day);
    }

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        private final NumberPicker yearPicker;
        private final NumberPicker monthPicker;
        private final NumberPicker dayPicker;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.date_picker_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            Calendar today = Calendar.getInstance();
            yearPicker = findViewById(R.id.np_date_picker_year);
            monthPicker = findViewById(R.id.np_date_picker_month);
            dayPicker = findViewById(R.id.np_date_picker_day);
            yearPicker.setMinValue(1900);
            // The current year is the upper bound, so no future year can be picked.
            yearPicker.setMaxValue(today.get(Calendar.YEAR));
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            dayPicker.setMinValue(1);
            yearPicker.setValue(today.get(Calendar.YEAR));
            // Calendar months start at 0 and the wheel at 1: January is 0 in Calendar and 1 here.
            monthPicker.setValue(today.get(Calendar.MONTH) + 1);
            // The day range is set before today's day, so that setValue is not clamped to a
            // smaller maximum.
            updateDays();
            dayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));
            yearPicker.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
            monthPicker.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
            setOnClickListener(R.id.tv_date_picker_cancel, (dialog, view) -> dialog.dismiss());
            setOnClickListener(R.id.tv_date_picker_confirm, (dialog, view) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(dialog, yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                }
            });
        }

        /** The year to start on, e.g. "1980"; empty keeps this year. */
        public Builder setYear(String year) {
            // Only exactly four digits are taken; e.g. "80" or "1980年" leave the year as it is.
            if (year.matches("\\d{4}")) {
                yearPicker.setValue(Integer.parseInt(year));
                // The month stays but its length can change with the year, e.g. February has 29
                // days in 2000 and 28 in 1999.
                updateDays();
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /** The day wheel ends on the last day of the chosen month. */
        private void updateDays() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // clear() and day 1 keep the rest of the current time out of the computation, so the
            // maximum is that of the month set; e.g. year 2000, month wheel 2 sets Calendar month
            // 1 and gives 29.
            calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
            // NumberPicker lowers a value above the new maximum, so day 31 becomes 30 when April
            // is chosen.
            dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }
}
