package com.mitano.knowledgemesh.other;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only letters and digits into a password field: any other character typed or pasted is
 * dropped, and the rest of the input is kept.
 */
public final class PasswordFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
