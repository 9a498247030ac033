/*
 * Shows year, month and day wheels for picking one date and reports it with month and day padded
 * to two digits. The constructor sets the wheel ranges and starts on today. Optional setters then
 * move the wheels (setDate), show the long-term box (setDateType) and set a bound
 * (setTimeCompareTo); confirm reads what they set only when it runs. A change of year or month
 * reruns updateDays, so the day wheel offers only days the month has. confirm compares a numeric
 * yyyymmdd key against the bound and either shows a toast and keeps the dialog open, or closes it
 * and calls the listener.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.hjq.toast.ToastUtils;
import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date on year, month and day wheels, starting on today. An end date (type 2) may be
 * long term instead, and a bound set by setTimeCompareTo refuses dates beyond it with a toast.
 */
public final class DatePickerDialog {

    /** The pick: year, then month and day with two digits (e.g. "2020", "01", "05"). */
    public interface OnDateSelectListener {
        void onSelected(BaseDialog dialog, String year, String month, String day, boolean longTerm);
    }

    public static final class DatePickerDialogBuilder extends BaseDialog.BaseDialogBuilder<DatePickerDialogBuilder> {

        private final NumberPicker yearPicker;
        private final NumberPicker monthPicker;
        private final NumberPicker dayPicker;
        private final CheckBox longTermBox;
        /**
         * 2 means an end date. Any other value hides long term and makes confirm report longTerm
         * as false.
         */
        private int dateType;
        private int compareType;
        /**
         * Set together with compareType by setTimeCompareTo. It stays null until then, or after an
         * unparsable date, and while it is null confirm checks no bound.
         */
        private int[] compareDate;
        private OnDateSelectListener listener;

        /** Years from a hundred years ago to a hundred years ahead. */
        public DatePickerDialogBuilder(Context context) {
            this(context, today()[0] - 100, today()[0] + 100);
        }

        public DatePickerDialogBuilder(Context context, int startYear, int endYear) {
            super(context);
            setContentView(R.layout.date_picker_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            yearPicker = findViewById(R.id.np_date_picker_year);
            monthPicker = findViewById(R.id.np_date_picker_month);
            dayPicker = findViewById(R.id.np_date_picker_day);
            longTermBox = findViewById(R.id.cb_date_picker_long_term);
            yearPicker.setMinValue(startYear);
            yearPicker.setMaxValue(endYear);
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            dayPicker.setMinValue(1);
            // Year changes matter as well as month changes, because February has 28 or 29 days
            // depending on the year.
            yearPicker.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
            monthPicker.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
            // Runs after the ranges are set, so today's values are clamped into them.
            select(today());
            setOnClickListener(R.id.tv_date_picker_cancel, (dialog, view) -> dialog.dismiss());
            setOnClickListener(R.id.tv_date_picker_confirm, (dialog, view) -> confirm(dialog));
        }

        /** The date to start on ("yyyy.M.d" or "yyyy-M-d"); "长期" ticks long term. */
        public DatePickerDialogBuilder setDate(String date) {
            // The long-term text does not parse as a date, so for it the wheels stay where they
            // were.
            longTermBox.setChecked(getString(R.string.date_picker_long_term).equals(date));
            int[] parsed = parse(date);
            if (parsed != null) {
                select(parsed);
            }
            return this;
        }

        /** Type 2 (an end date) offers long term besides a date. */
        public DatePickerDialogBuilder setDateType(int type) {
            dateType = type;
            // INVISIBLE, unlike GONE, keeps the box's space in the layout.
            longTermBox.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
            return this;
        }

        /**
         * Bounds the pick by a date ("yyyy.M.d" or "yyyy-M-d", today when null): type 1 allows
         * no later date, type 2 no earlier one.
         */
        public DatePickerDialogBuilder setTimeCompareTo(int type, String date) {
            compareType = type;
            compareDate = date == null ? today() : parse(date);
            return this;
        }

        public DatePickerDialogBuilder setListener(OnDateSelectListener listener) {
            this.listener = listener;
            return this;
        }

        private void confirm(BaseDialog dialog) {
            // The box counts only for type 2, so a tick left by setDate is ignored for other
            // types.
            boolean longTerm = dateType == 2 && longTermBox.isChecked();
            int[] picked = {yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()};
            if (!longTerm && compareDate != null) {
                // Example, type 1 with bound 2021.3.7: picking 2021.3.8 gives keys 20210308 and
                // 20210307 and an order of 1. The toast then shows "2021.03.07" and the dialog
                // stays open. A long-term pick is never checked against the bound.
                int order = Integer.compare(key(picked), key(compareDate));
                if (compareType == 1 && order > 0 || compareType == 2 && order < 0) {
                    String bound = String.format(Locale.ROOT, "%d.%02d.%02d", compareDate[0], compareDate[1], compareDate[2]);
                    ToastUtils.show(getContext().getString(compareType == 1
                            ? R.string.date_picker_not_after : R.string.date_picker_not_before, bound));
                    return;
                }
            }
            dialog.dismiss();
            if (listener != null) {
                // The year is not padded, but the month and day are: March 5 gives "03" and "05".
                listener.onSelected(dialog, String.valueOf(picked[0]), String.format(Locale.ROOT, "%02d", picked[1]),
                        String.format(Locale.ROOT, "%02d", picked[2]), longTerm);
            }
        }

        /**
         * The day is set last, after updateDays has set the month's length, so a day such as 31 is
         * clamped to that month's last day rather than to the previous month's.
         */
        private void select(int[] date) {
            setValue(yearPicker, date[0]);
            setValue(monthPicker, date[1]);
            updateDays();
            setValue(dayPicker, date[2]);
        }

        /** The day wheel ends on the last day of the chosen month. */
        private void updateDays() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // clear() drops the current time and other fields so only this date counts. Calendar
            // months start at 0, hence the minus one. For year 2024 and month 2 the maximum is 29.
            calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
            dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        private static void setValue(NumberPicker picker, int value) {
            // Clamps to the wheel's range, so a year outside startYear..endYear lands on the
            // nearest end instead of being refused.
            picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), value)));
        }

        private static int key(int[] date) {
            // Month and day each fit in two digits, so comparing keys orders dates: 2020.1.5 gives
            // 20200105.
            return date[0] * 10000 + date[1] * 100 + date[2];
        }

        private static int[] today() {
            Calendar calendar = Calendar.getInstance();
            return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
        }

        /** Year, month and day of "yyyy.M.d" or "yyyy-M-d", or null. */
        private static int[] parse(String date) {
            // Splits on "." or "-": "2020-1-5" gives 2020, 1, 5, while "2020/1/5" stays one part
            // and returns null. Values are not range-checked here. select clamps them, but a bound
            // keeps them as parsed.
            String[] parts = date == null ? new String[0] : date.trim().split("[.-]");
            if (parts.length != 3) {
                return null;
            }
            try {
                return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
