/*
 * Writes "count/max" into a counter view after each change of the watched text; only
 * afterTextChanged does any work.
 */
package com.mitano.knowledgemesh.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows a field's character count against its limit in a counter view, e.g. "12/500".
 */
public final class TextCountWatcher implements TextWatcher {

    private final TextView counter;
    private final int max;

    public TextCountWatcher(TextView counter, int max) {
        this.counter = counter;
        this.max = max;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length() counts chars, so an emoji made of a surrogate pair adds two; max is only shown
        // here, not applied to the field.
        counter.setText(s.length() + "/" + max);
    }
}
