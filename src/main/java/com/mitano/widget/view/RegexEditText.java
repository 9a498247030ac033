package com.mitano.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.mitano.knowledgemesh.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * An edit text that refuses any edit after which its whole text would not match a regular
 * expression (set in code or with the inputRegex attribute). Deleting is always allowed. The
 * regex filter stays in force when callers set their own filters.
 */
public class RegexEditText extends AppCompatEditText {

    private InputFilter regexFilter;

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        String regex = array.getString(R.styleable.RegexEditText_inputRegex);
        array.recycle();
        if (regex != null) {
            setInputRegex(regex);
        }
    }

    /** Only text that matches {@code regex} as a whole can be typed or pasted from now on. */
    public void setInputRegex(String regex) {
        Pattern pattern = Pattern.compile(regex);
        InputFilter[] filters = getFilters();
        if (regexFilter != null) {
            filters = without(filters, regexFilter);
        }
        regexFilter = (source, start, end, dest, dstart, dend) -> filter(pattern, source, start, end, dest, dstart, dend);
        setFilters(filters);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // The super constructor sets filters before regexFilter exists.
        if (regexFilter != null && !Arrays.asList(filters).contains(regexFilter)) {
            filters = Arrays.copyOf(filters, filters.length + 1);
            filters[filters.length - 1] = regexFilter;
        }
        super.setFilters(filters);
    }

    private static CharSequence filter(Pattern pattern, CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
        if (start == end) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // A refused edit leaves the replaced range as it was.
        return pattern.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
    }

    private static InputFilter[] without(InputFilter[] filters, InputFilter filter) {
        List<InputFilter> list = new ArrayList<>(Arrays.asList(filters));
        list.remove(filter);
        return list.toArray(new InputFilter[0]);
    }
}
