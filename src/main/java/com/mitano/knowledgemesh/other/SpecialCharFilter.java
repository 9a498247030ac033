package com.mitano.knowledgemesh.other;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps address fields to letters, digits, spaces and the marks an address uses
 * (e.g. "3号楼-2单元(东)"): other characters typed or pasted are dropped.
 */
public final class SpecialCharFilter implements InputFilter {

    private static final String ALLOWED_MARKS = "-#()（）,，.。、/";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            if (Character.isLetterOrDigit(codePoint) || Character.isSpaceChar(codePoint)
                    || ALLOWED_MARKS.indexOf(codePoint) >= 0) {
                kept.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return kept.length() == end - start ? null : kept;
    }
}
