/*
 * Keeps its content children and, from the first show call on, one extra full-size overlay built
 * in code: a centred vertical column with a spinner, an icon, a hint and a retry text. show fills
 * and reveals the overlay and brings it in front of the content; hide only makes it gone, so later
 * shows reuse the same views. Taps on the overlay or its button go to the retry listener when one
 * is set.
 */
package com.mitano.knowledgemesh.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A frame around a screen's content that can lay a status over it: loading, an icon with a hint
 * (empty, error), and a retry button.
 */
public class StatusLayout extends FrameLayout {

    /** A tap on the status (or its button) asks to load again. */
    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }

    private LinearLayout statusView;
    private ProgressBar progressView;
    private ImageView iconView;
    private TextView hintView;
    private TextView retryView;
    private OnRetryListener listener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the overlay lazily and only once; the child view fields stay null until the first
     * show, so every method reading them checks statusView or calls this first.
     */
    private void ensureStatusView() {
        if (statusView != null) {
            return;
        }
        Context context = getContext();
        statusView = new LinearLayout(context);
        statusView.setOrientation(LinearLayout.VERTICAL);
        statusView.setGravity(Gravity.CENTER);
        // Being clickable with a white background, the overlay hides the content and takes the
        // taps meant for it, turning them into retry requests.
        statusView.setClickable(true);
        statusView.setBackgroundColor(Color.WHITE);
        progressView = new ProgressBar(context);
        iconView = new ImageView(context);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(0xFF999999);
        retryView = new TextView(context);
        retryView.setTextColor(0xFF2F6BFF);
        // Padding is given in raw pixels, not dp.
        retryView.setPadding(32, 24, 32, 24);
        statusView.addView(progressView);
        statusView.addView(iconView);
        statusView.addView(hintView);
        statusView.addView(retryView);
        statusView.setOnClickListener(v -> retry());
        retryView.setOnClickListener(v -> retry());
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void retry() {
        if (listener != null) {
            listener.onRetry(this);
        }
    }

    /** Shows a status: a spinner when loading, else the icon, the hint and an optional button. */
    public void show(boolean loading, Drawable icon, CharSequence hint, CharSequence button) {
        // Each element shows only when given: a null icon, hint or button hides that element, so
        // show(true, null, null, null) leaves only the spinner.
        ensureStatusView();
        progressView.setVisibility(loading ? VISIBLE : GONE);
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        hintView.setText(hint);
        hintView.setVisibility(hint == null ? GONE : VISIBLE);
        retryView.setText(button);
        retryView.setVisibility(button == null ? GONE : VISIBLE);
        // Bringing the overlay to front is needed because content children added after it would
        // otherwise draw over it.
        statusView.bringToFront();
        statusView.setVisibility(VISIBLE);
    }

    public void hide() {
        if (statusView != null) {
            statusView.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        return statusView != null && statusView.getVisibility() == VISIBLE;
    }

    /** The hint shown now, or null when no status shows. */
    public CharSequence getHint() {
        // Returns null both when the overlay is hidden and when the last show passed a null hint.
        return isShow() && hintView.getVisibility() == VISIBLE ? hintView.getText() : null;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.listener = listener;
    }
}
