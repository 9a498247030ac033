package com.mitano.knowledgemesh.other;

import android.text.InputFilter;
import android.text.Spanned;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.toast.ToastUtils;
import com.mitano.knowledgemesh.R;

/**
 * Keeps a field to at most a number of characters. Input that would pass the limit is cut to
 * fit, and a toast names the field and its limit, e.g. "网站名称最多输入50个字".
 */
public final class InputLengthFilter implements InputFilter {

    private final int max;
    private final String name;

    /**
     * @param max  the most characters the field holds
     * @param name the field's name in the toast; empty for a toast without one
     */
    public InputLengthFilter(int max, String name) {
        this.max = max;
        this.name = name;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        ToastUtils.show(StringUtils.getString(R.string.input_length_limit, name, max));
        if (keep <= 0) {
            return "";
        }
        // A surrogate pair is never split.
        if (Character.isHighSurrogate(source.charAt(start + keep - 1))) {
            keep--;
        }
        return source.subSequence(start, start + keep);
    }
}
