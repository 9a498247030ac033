// Stand-in for com.hjq.bar.TitleBar (TitleBar library), written from its callers.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar: a back arrow on the left, a centred title and an optional text on the right.
 * XML attributes: {@code app:title}, {@code app:leftTitle}, {@code app:rightTitle} (strings) and
 * {@code app:leftIcon} (a drawable shown instead of the "<" arrow).
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        leftView = addTextView(Gravity.START | Gravity.CENTER_VERTICAL, 16);
        titleView = addTextView(Gravity.CENTER, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        rightView = addTextView(Gravity.END | Gravity.CENTER_VERTICAL, 14);

        Drawable leftIcon = null;
        TypedArray array = obtain(context, attrs, "leftIcon");
        if (array.hasValue(0)) {
            leftIcon = array.getDrawable(0);
        }
        array.recycle();
        CharSequence leftTitle = readText(context, attrs, "leftTitle");
        if (leftIcon != null) {
            leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, null, null, null);
            leftView.setCompoundDrawablePadding(dp(4));
            leftView.setText(leftTitle);
        } else {
            // Without leftIcon this stub shows the text "<" on the left, whereas the library's
            // TitleBar draws a back-arrow drawable there by default.
            leftView.setText(TextUtils.isEmpty(leftTitle) ? "<" : leftTitle);
        }
        setTitle(readText(context, attrs, "title"));
        setRightText(readText(context, attrs, "rightTitle"));
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    /** Sets the right text; an empty or null text hides the right view. */
    public void setRightText(CharSequence text) {
        rightView.setText(text);
        rightView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public CharSequence getRightText() {
        return rightView.getText();
    }

    public TextView getRightView() {
        return rightView;
    }

    public void setRightTitleColor(int color) {
        rightView.setTextColor(color);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == leftView) {
            listener.onLeftClick(this);
        } else if (view == titleView) {
            listener.onTitleClick(this);
        } else if (view == rightView) {
            listener.onRightClick(this);
        }
    }

    private TextView addTextView(int gravity, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setPadding(dp(15), 0, dp(15), 0);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Reads one app attribute by name, as the stand-in has no R class of its own. */
    private static TypedArray obtain(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[] {id});
    }

    private static CharSequence readText(Context context, AttributeSet attrs, String name) {
        TypedArray array = obtain(context, attrs, name);
        CharSequence text = array.getText(0);
        array.recycle();
        return text;
    }
}
