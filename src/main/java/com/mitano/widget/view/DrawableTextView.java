package com.mitano.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitano.knowledgemesh.R;

/**
 * A text view whose compound drawables get a size: drawableWidth and drawableHeight when set
 * (one of them alone keeps the drawable's proportions), else the drawable's own size. So a
 * drawable passed to setCompoundDrawables without bounds still shows.
 */
public class DrawableTextView extends AppCompatTextView {

    private int drawableWidth;
    private int drawableHeight;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        drawableWidth = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawableWidth, 0);
        drawableHeight = array.getDimensionPixelSize(R.styleable.DrawableTextView_drawableHeight, 0);
        array.recycle();
        if (drawableWidth > 0 || drawableHeight > 0) {
            // Drawables from the layout were set with their own size: size them again.
            Drawable[] relative = getCompoundDrawablesRelative();
            if (relative[0] != null || relative[2] != null) {
                setCompoundDrawablesRelative(relative[0], relative[1], relative[2], relative[3]);
            } else {
                Drawable[] drawables = getCompoundDrawables();
                setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(size(left), size(top), size(right), size(bottom));
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(size(start), size(top), size(end), size(bottom));
    }

    private Drawable size(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (drawableWidth > 0 && drawableHeight > 0) {
            width = drawableWidth;
            height = drawableHeight;
        } else if (drawableWidth > 0) {
            height = width > 0 ? height * drawableWidth / width : drawableWidth;
            width = drawableWidth;
        } else if (drawableHeight > 0) {
            width = height > 0 ? width * drawableHeight / height : drawableHeight;
            height = drawableHeight;
        } else if (!drawable.getBounds().isEmpty()) {
            // No size asked for: bounds the caller set stay.
            return drawable;
        }
        drawable.setBounds(0, 0, Math.max(width, 0), Math.max(height, 0));
        return drawable;
    }
}
