// Stand-in for com.litao.slider.NiftySlider (nifty-slider library), written from its callers.
package com.litao.slider;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider drawn as a rounded track with a thumb, whose value runs from
 * {@link #getValueFrom()} (0) to {@link #getValueTo()} (100). The thumb is dragged by touching
 * it first; touch mode 1 ignores touches, any other mode (2 by default) allows dragging.
 */
public class NiftySlider extends View {

    /** Touch mode in which the slider ignores touches. */
    private static final int TOUCH_MODE_LOCKED = 1;

    private static final int TRACK_COLOR = 0xFFEEEEEE;
    private static final int ACTIVE_TRACK_COLOR = 0xFF2F6BFF;
    private static final long ANIMATION_DURATION = 200;

    /** Listens for the start and end of a drag. */
    public interface OnSliderTouchListener {

        void onStartTrackingTouch(NiftySlider slider);

        void onStopTrackingTouch(NiftySlider slider);
    }

    /** Draws extra content on the slider, such as a text centred in the track. */
    public interface Effect {

        /**
         * Called after the track is drawn and before the thumb.
         *
         * @param trackRect    the track's bounds
         * @param thumbCenterX the horizontal centre of the thumb
         */
        default void onDrawAfterTrack(NiftySlider slider, Canvas canvas, RectF trackRect,
                                      float thumbCenterX) {}
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private final RectF activeRect = new RectF();
    /**
     * In this stub the range is fixed at 0 to 100, unlike the library, where the start and end
     * values can be set.
     */
    private final float valueFrom = 0;
    private final float valueTo = 100;
    /** The value callers read; the drawn value follows it, animated when asked. */
    private float value;
    private float drawnValue;
    private int touchMode = 2;
    private Drawable thumb;
    private Effect effect;
    private OnSliderTouchListener touchListener;
    private ValueAnimator animator;
    private boolean dragging;
    private float downX;
    private float downValue;

    public NiftySlider(Context context) {
        this(context, null);
    }

    /**
     * In this stub the attribute set only goes to View, and no slider attributes such as track or
     * thumb styling are read from it, unlike the library.
     */
    public NiftySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getValue() {
        return value;
    }

    public float getValueFrom() {
        return valueFrom;
    }

    public float getValueTo() {
        return valueTo;
    }

    /** Sets the value at once; the thumb moves there animated when {@code animated} is true. */
    public void setValue(float value, boolean animated) {
        this.value = Math.max(valueFrom, Math.min(valueTo, value));
        if (animator != null) {
            animator.cancel();
        }
        if (animated) {
            animator = ValueAnimator.ofFloat(drawnValue, this.value);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(animation -> {
                drawnValue = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            drawnValue = this.value;
            invalidate();
        }
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
        invalidate();
    }

    public void setThumbIcon(Drawable drawable) {
        thumb = drawable;
        invalidate();
    }

    public void setTouchMode(int mode) {
        touchMode = mode;
    }

    public void setOnSliderTouchListener(OnSliderTouchListener listener) {
        touchListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateTrack();
        float radius = trackRect.height() / 2;
        paint.setColor(TRACK_COLOR);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        float thumbLeft = thumbLeft(drawnValue);
        float thumbWidth = thumbWidth();
        activeRect.set(trackRect.left, trackRect.top, thumbLeft + thumbWidth, trackRect.bottom);
        paint.setColor(ACTIVE_TRACK_COLOR);
        canvas.drawRoundRect(activeRect, radius, radius, paint);
        if (effect != null) {
            effect.onDrawAfterTrack(this, canvas, trackRect, thumbLeft + thumbWidth / 2);
        }
        if (thumb != null) {
            thumb.setBounds((int) thumbLeft, (int) trackRect.top, (int) (thumbLeft + thumbWidth),
                    (int) trackRect.bottom);
            thumb.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(thumbLeft + thumbWidth / 2, trackRect.centerY(), thumbWidth / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || touchMode == TOUCH_MODE_LOCKED) {
            return false;
        }
        updateTrack();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float thumbLeft = thumbLeft(value);
                if (event.getX() < thumbLeft || event.getX() > thumbLeft + thumbWidth()) {
                    return false;
                }
                if (animator != null) {
                    animator.cancel();
                }
                drawnValue = value;
                dragging = true;
                downX = event.getX();
                downValue = value;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (touchListener != null) {
                    touchListener.onStartTrackingTouch(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float travel = trackRect.width() - thumbWidth();
                    if (travel > 0) {
                        float moved = (event.getX() - downX) / travel * (valueTo - valueFrom);
                        value = Math.max(valueFrom, Math.min(valueTo, downValue + moved));
                        drawnValue = value;
                        invalidate();
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (touchListener != null) {
                        touchListener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                return dragging;
        }
    }

    private void updateTrack() {
        trackRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
    }

    /** The thumb is as tall as the track, keeping the icon's proportions (square without one). */
    private float thumbWidth() {
        float height = trackRect.height();
        if (thumb != null && thumb.getIntrinsicWidth() > 0 && thumb.getIntrinsicHeight() > 0) {
            return Math.min(trackRect.width(),
                    height * thumb.getIntrinsicWidth() / thumb.getIntrinsicHeight());
        }
        return Math.min(trackRect.width(), height);
    }

    private float thumbLeft(float value) {
        float fraction = (value - valueFrom) / (valueTo - valueFrom);
        return trackRect.left + (trackRect.width() - thumbWidth()) * fraction;
    }
}
