/*
 * A quantity picker that shows a number in an EditText between a minus and a plus button and keeps
 * it between minValue and maxValue. Every value change, whether typed, clicked or set from code,
 * becomes new text and runs through the text watcher. The watcher replaces empty or out-of-range
 * text with the nearest bound, enables each button only while a step that way is allowed, and
 * reports in-range values to the listener. Bounds, start value and text size come from XML
 * attributes when given.
 */
package com.mitano.knowledgemesh.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.mitano.knowledgemesh.R;

/**
 * 数量输入框
 */
public class AmountView extends FrameLayout {
    public EditText editText;
    public Button reduceButton, increaseButton;
    public OnChangeListener listener;
    /**
     * Holds the start value from attributes or the last setCurrentValue argument; typing and
     * button clicks do not update it.
     */
    public int currentValue;
    public int minValue = 1;
    public int maxValue = 99;
    public View contentView;
    public Context context;
    public AttributeSet attrs;
    public float textSize;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        initViews();
    }

    /**
     * Parses the shown text rather than the currentValue field, so it follows typing and clicks.
     */
    public int getCurrentValue() {
        return Integer.parseInt(editText.getText().toString());
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public float getTextSize() {
        return textSize;
    }

    public final void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_amount_view, null);
        editText = contentView.findViewById(R.id.amount_et);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each setText here runs this method again with the replacement text, which then
                // takes the in-range branch.
                if (TextUtils.isEmpty(editable.toString())) {
                    editText.setText(String.valueOf(minValue));
                } else {
                    int value = Integer.parseInt(editText.getText().toString());
                    // With bounds 1 and 99, typing 150 sets "99"; the re-entry then disables the
                    // plus button and reports 99, so a clamped value reaches the listener only
                    // once.
                    if (value < minValue) {
                        editText.setText(String.valueOf(minValue));
                    } else if (value > maxValue) {
                        editText.setText(String.valueOf(maxValue));
                    } else {
                        if (value > minValue) {
                            reduceButton.setTextColor(ContextCompat.getColor(context, R.color.common_text_color));
                            reduceButton.setEnabled(true);
                        } else {
                            reduceButton.setEnabled(false);
                            reduceButton.setTextColor(ContextCompat.getColor(context, R.color.common_text_subheading));
                        }

                        if (value < maxValue) {
                            increaseButton.setTextColor(ContextCompat.getColor(context, R.color.common_text_color));
                            increaseButton.setEnabled(true);
                        } else {
                            increaseButton.setEnabled(false);
                            increaseButton.setTextColor(ContextCompat.getColor(context, R.color.common_text_subheading));
                        }

                        if (listener != null) {
                            listener.onChanged(value);
                        }
                    }
                }
            }
        });

        reduceButton = contentView.findViewById(R.id.reduce_btn);
        reduceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher, not this click handler, keeps the result in range; at minValue the
                // button is already disabled.
                editText.setText(String.valueOf(Integer.parseInt(editText.getText().toString()) - 1));
            }
        });

        increaseButton = contentView.findViewById(R.id.increase_btn);
        increaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(String.valueOf(Integer.parseInt(editText.getText().toString()) + 1));
            }
        });

        if (this.attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AmountView);

            this.textSize = typedArray.getDimension(R.styleable.AmountView_amount_textSize, dpToPx(8));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            reduceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            increaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            this.minValue = typedArray.getInteger(R.styleable.AmountView_amount_min, 1);
            // Values below 1 are raised to 1, so the lower bound is at least 1.
            if (this.minValue < 1)
                this.minValue = 1;

            this.maxValue = typedArray.getInteger(R.styleable.AmountView_amount_max, 99);
            // Bounds that cross are fixed by raising the maximum, e.g. min 5 and max 3 give 5 and
            // 5.
            if (this.maxValue < this.minValue)
                this.maxValue = this.minValue;

            this.currentValue = typedArray.getInteger(R.styleable.AmountView_amount_current, this.minValue);
            typedArray.recycle();
        }

        editText.setText(String.valueOf(this.currentValue));
        addView(contentView);
    }

    /**
     * With a scaled density of 2.0, the 8 used above gives 8 × 2.0 + 0.5 = 16.5, cast to 16
     * pixels.
     */
    public final int dpToPx(float value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f); // 0.5f rounds to nearest
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        editText.setText(String.valueOf(currentValue));
    }

    public void setMaxValue(int maxValue) {
        // Writing the current text back makes the watcher re-clamp it, e.g. text 50 with a new
        // maximum of 20 becomes 20.
        this.maxValue = maxValue < minValue ? minValue : maxValue;
        setCurrentValue(getCurrentValue());
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue > maxValue ? maxValue : minValue;
        setCurrentValue(getCurrentValue());
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.listener = onChangeListener;
    }

    /**
     * The one-argument setTextSize reads the size in sp, while initViews applies the attribute
     * size in pixels.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        editText.setTextSize(textSize);
        reduceButton.setTextSize(textSize);
        increaseButton.setTextSize(textSize);
    }

    public interface OnChangeListener {
        void onChanged(int value);
    }
}
