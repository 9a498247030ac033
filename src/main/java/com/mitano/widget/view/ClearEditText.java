/*
 * Keeps a clear icon at the field's end in step with its state. Focus changes, text changes and
 * setEnabled each call updateClearIcon, which puts the icon into the end compound-drawable slot or
 * takes it out. onTouchEvent treats a tap in that slot's area as a clear. Whether the icon shows
 * is read back from the slot by identity, so no separate flag can drift from what is drawn.
 */
package com.mitano.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.R;

/**
 * An edit text with a clear icon at its end. The icon shows while the field has focus, is enabled
 * and holds text; a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.widget_clear_ic);
        // Bounds are needed because the icon goes in through setCompoundDrawablesRelative, which
        // draws a drawable at its bounds, not at its intrinsic size.
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event inside the icon area is consumed, the down included, so the up arrives here
        // and the tap does not move the cursor. setText("") then runs onTextChanged, which hides
        // the icon.
        if (isClearIconShown() && isOnClearIcon(event.getX())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearIconShown() {
        return getCompoundDrawablesRelative()[2] == clearDrawable;
    }

    private boolean isOnClearIcon(float x) {
        // Example: a 16dp icon at density 2 is 32px. With end padding 20 and drawable padding 0
        // the area is 52px, so in a 400px-wide field any x from 348 counts, or any x up to 52 in
        // right-to-left.
        int iconArea = clearDrawable.getBounds().width() + getPaddingEnd() + getCompoundDrawablePadding();
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return x <= iconArea;
        }
        return x >= getWidth() - iconArea;
    }

    private void updateClearIcon() {
        // The super constructor sets the text before clearDrawable is assigned.
        if (clearDrawable == null) {
            return;
        }
        boolean visible = hasFocus() && isEnabled() && length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        if (drawables[0] == null && getCompoundDrawables()[0] != clearDrawable) {
            // A layout's drawableLeft is kept among the absolute drawables only.
            drawables[0] = getCompoundDrawables()[0];
        }
        // The drawables are set again only when visibility flips, so ordinary keystrokes leave
        // them untouched.
        if ((drawables[2] == clearDrawable) != visible) {
            setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
        }
    }
}
