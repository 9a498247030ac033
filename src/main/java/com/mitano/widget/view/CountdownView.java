package com.mitano.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitano.knowledgemesh.R;

/**
 * The "get code" button of an SMS code form. start() disables it and counts down once a second
 * from 60, showing the seconds left; at zero (or on stop()) its text and state come back.
 */
public class CountdownView extends AppCompatTextView {

    /** Follows the countdown. */
    public interface OnCountdownListener {

        /** Called at the start and then once a second with the seconds left (above zero). */
        void onTick(int time);

        /** Called when the countdown ends or is stopped. */
        void onFinish();
    }

    private static final int TOTAL_TIME = 60;

    private final Runnable tickRunnable = this::tick;
    private OnCountdownListener listener;
    private CharSequence idleText;
    private int currentTime;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    /** Starts counting down; a countdown already running starts over. */
    public void start() {
        if (currentTime > 0) {
            removeCallbacks(tickRunnable);
        } else {
            idleText = getText();
        }
        currentTime = TOTAL_TIME;
        setEnabled(false);
        showTime();
        postDelayed(tickRunnable, 1000);
    }

    /** Ends a running countdown at once. */
    public void stop() {
        if (currentTime > 0) {
            finish();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (currentTime > 0) {
            removeCallbacks(tickRunnable);
            postDelayed(tickRunnable, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tickRunnable);
        super.onDetachedFromWindow();
    }

    private void tick() {
        currentTime--;
        if (currentTime > 0) {
            showTime();
            postDelayed(tickRunnable, 1000);
        } else {
            finish();
        }
    }

    private void showTime() {
        setText(getContext().getString(R.string.widget_countdown_format, currentTime));
        if (listener != null) {
            listener.onTick(currentTime);
        }
    }

    private void finish() {
        removeCallbacks(tickRunnable);
        currentTime = 0;
        setText(idleText);
        setEnabled(true);
        if (listener != null) {
            listener.onFinish();
        }
    }
}
