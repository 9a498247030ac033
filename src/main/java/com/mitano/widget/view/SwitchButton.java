/*
 * Draws a two-state switch from its checked flag alone. setChecked redraws only on a real change,
 * and performClick flips the flag before any click listener runs. onDraw paints the track and
 * thumb from the padded bounds on each pass. Because the view is clickable, a tap reaches
 * performClick through View's own touch handling.
 */
package com.mitano.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a rounded track with a round thumb at its start (off) or end (on). A tap
 * turns it over.
 */
public class SwitchButton extends View implements Checkable {

    private static final int TRACK_ON_COLOR = 0xFF4979F1;
    private static final int TRACK_OFF_COLOR = 0xFFDDDDDD;
    private static final int THUMB_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private boolean checked;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing, so there is no needless redraw.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Turned over first, so a click listener reads the new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is 44 x 26 dp plus padding. resolveSize lets an exact or tighter parent
        // size win.
        setMeasuredDimension(resolveSize(dp(44) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dp(26) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        trackRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Half the track height makes both ends full semicircles. The thumb shares the end
        // circle's center and is 2dp smaller, so it sits inside the track.
        float radius = trackRect.height() / 2;
        paint.setColor(checked ? TRACK_ON_COLOR : TRACK_OFF_COLOR);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        // Checked puts the thumb at the end: the right in left-to-right, the left in
        // right-to-left. For example, checked in right-to-left gives true != true, which is false,
        // so the thumb goes left.
        boolean thumbAtRight = checked != (getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        float centerX = thumbAtRight ? trackRect.right - radius : trackRect.left + radius;
        paint.setColor(THUMB_COLOR);
        canvas.drawCircle(centerX, trackRect.centerY(), radius - dp(2), paint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
