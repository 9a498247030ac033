package com.mitano.knowledgemesh.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.litao.slider.NiftySlider;

/**
 * A slider effect that writes a text in the middle of the track, such as the slide-to-verify
 * prompt or its success message.
 */
public final class SliderEffect implements NiftySlider.Effect {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String centerText;

    /**
     * @param slider a slider of the effect's context; the effect draws on whichever slider it is
     *               set on
     */
    public SliderEffect(NiftySlider slider) {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    /** The text size in pixels. */
    public void setCenterTextSize(int px) {
        paint.setTextSize(px);
    }

    public void setCenterTextColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void onDrawAfterTrack(NiftySlider slider, Canvas canvas, RectF trackRect, float thumbCenterX) {
        if (centerText == null) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = trackRect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(centerText, trackRect.centerX(), baseline, paint);
    }
}
