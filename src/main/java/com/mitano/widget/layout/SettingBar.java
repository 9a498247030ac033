/*
 * Builds the whole row in code: the frame holds a horizontal row with a label and a value view,
 * plus a divider pinned to the frame's bottom edge. The constructor then fills these views from
 * the SettingBar styleable attributes. The public setters write into the same child views, so
 * layout attributes and later calls act on one state. Sizes go through dp(), which truncates
 * pixels to an int.
 */
package com.mitano.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitano.knowledgemesh.R;

/**
 * A settings row: a label on the left, a value (or its hint) on the right with an optional icon
 * after it, and a divider line along the bottom.
 */
public class SettingBar extends FrameLayout {

    private final TextView leftView;
    private final TextView rightView;
    private final View lineView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 15dp inset serves as the row's side padding, the gap before the value and the
        // divider's side margins, so the divider lines up under the text edges.
        int padding = dp(15);

        LinearLayout rowView = new LinearLayout(context);
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        rowView.setGravity(Gravity.CENTER_VERTICAL);
        rowView.setMinimumHeight(dp(50));
        rowView.setPadding(padding, dp(10), padding, dp(10));

        leftView = new TextView(context);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setTextColor(0xFF333333);
        rowView.addView(leftView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setTextColor(0xFF666666);
        rightView.setHintTextColor(0xFF999999);
        rightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightView.setSingleLine(true);
        rightView.setEllipsize(TextUtils.TruncateAt.END);
        rightView.setCompoundDrawablePadding(dp(5));
        // Width 0 with weight 1 gives the value all the space the label leaves. With a single line
        // and end ellipsis, a long value is cut short instead of pushing the label out.
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rightParams.setMarginStart(padding);
        rowView.addView(rightView, rightParams);
        addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        lineView = new View(context);
        lineView.setBackgroundColor(0xFFECECEC);
        // The height is 1 raw pixel, not 1dp. The line lies over the row's bottom padding rather
        // than below it.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM);
        lineParams.setMarginStart(padding);
        lineParams.setMarginEnd(padding);
        addView(lineView, lineParams);

        // Read only after the children exist, since the setters below write into them. A missing
        // text or hint attribute gives null, which leaves that view empty.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        leftView.setText(array.getText(R.styleable.SettingBar_bar_leftText));
        rightView.setText(array.getText(R.styleable.SettingBar_bar_rightText));
        rightView.setHint(array.getText(R.styleable.SettingBar_bar_rightHint));
        Drawable rightDrawable = array.getDrawable(R.styleable.SettingBar_bar_rightDrawable);
        // The drawable takes the end slot, after the value: right of it in left-to-right layouts,
        // left of it in right-to-left ones. A null drawable leaves no icon.
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        setLineVisible(array.getBoolean(R.styleable.SettingBar_bar_lineVisible, true));
        array.recycle();
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    public CharSequence getLeftText() {
        return leftView.getText();
    }

    /** Sets the value; an empty value shows the hint instead. */
    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    /** The value only, never the hint. */
    public CharSequence getRightText() {
        return rightView.getText();
    }

    public void setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Example: at density 2.75, dp(15) is 41.25, cut to 41 pixels.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
