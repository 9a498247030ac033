// Stand-in for com.hjq.shape.builder.ShapeDrawableBuilder (ShapeView library), written from its callers.
package com.hjq.shape.builder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Holds a view's fill, stroke and corner radius and draws them as its background. The values
 * start from the XML attributes {@code app:shape_solidColor}, {@code app:shape_strokeColor},
 * {@code app:shape_strokeWidth} and {@code app:shape_radius}.
 */
public final class ShapeDrawableBuilder {

    private final View view;
    private int solidColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private int strokeWidth;
    private float radius;

    /** Reads the view's shape attributes and, if it has any, sets the background at once. */
    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        Context context = view.getContext();
        boolean found = false;
        TypedArray array = obtain(context, attrs, "shape_solidColor");
        if (array.hasValue(0)) {
            solidColor = array.getColor(0, solidColor);
            found = true;
        }
        array.recycle();
        array = obtain(context, attrs, "shape_strokeColor");
        if (array.hasValue(0)) {
            strokeColor = array.getColor(0, strokeColor);
            found = true;
        }
        array.recycle();
        array = obtain(context, attrs, "shape_strokeWidth");
        if (array.hasValue(0)) {
            strokeWidth = array.getDimensionPixelSize(0, 0);
            found = true;
        }
        array.recycle();
        array = obtain(context, attrs, "shape_radius");
        if (array.hasValue(0)) {
            radius = array.getDimension(0, 0);
            found = true;
        }
        array.recycle();
        if (found) {
            intoBackground();
        }
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    /** Builds the shape from the current values and sets it as the view's background. */
    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }

    /** Reads one app attribute by name, as the stand-in has no R class of its own. */
    private static TypedArray obtain(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[] {id});
    }
}
