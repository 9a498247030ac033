package com.mitano.knowledgemesh.other;

import android.widget.EditText;

/**
 * Reads input fields.
 */
public final class EditTextUtils {

    private EditTextUtils() {}

    /** The field's text without leading and trailing blanks; empty when there is none. */
    public static String getText(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }
}
