package com.mitano.knowledgemesh.other;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a number field at or below a maximum: input that would make the field's value larger,
 * or not a number, is refused.
 */
public final class MaxValueFilter implements InputFilter {

    private final double max;

    public MaxValueFilter(double max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.equals(".")) {
            return null;
        }
        try {
            return Double.parseDouble(result) > max ? "" : null;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
