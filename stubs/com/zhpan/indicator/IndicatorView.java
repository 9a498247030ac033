// Stand-in for com.zhpan.indicator.IndicatorView (viewpagerindicator library), written from its callers.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of dots, one per page of a pager, with the current page's dot drawn wider and coloured.
 */
public class IndicatorView extends View {

    /**
     * The dot colours are fixed in this stub, while the library's IndicatorView lets callers
     * change them with setSliderColor.
     */
    private static final int NORMAL_COLOR = 0xFFD6D6D6;
    private static final int CHECKED_COLOR = 0xFF2F6BFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float normalWidth = dp(6);
    private float checkedWidth = dp(6);
    private float sliderHeight = dp(6);
    private float sliderGap = dp(8);
    private int pageCount;
    private int currentPosition;

    public IndicatorView(Context context, AttributeSet attrs) {
        // The layout attributes are ignored here, so slider sizes and colours set in XML have no
        // effect, unlike the library, which reads them when it is constructed.
        super(context, attrs);
    }

    /** Sets the width of the other pages' dots and of the current page's dot. */
    public IndicatorView setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    public IndicatorView setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
        return this;
    }

    public void setupWithViewPager(ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                update(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount(),
                        position);
            }
        });
        update(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount(),
                viewPager.getCurrentItem());
        requestLayout();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount(),
                        position);
            }
        });
        update(viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount(),
                viewPager.getCurrentItem());
        requestLayout();
    }

    private void update(int count, int position) {
        currentPosition = position;
        if (count != pageCount) {
            pageCount = count;
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = dotsWidth();
        setMeasuredDimension(
                resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(),
                        widthMeasureSpec),
                resolveSize((int) Math.ceil(sliderHeight) + getPaddingTop() + getPaddingBottom(),
                        heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = dotsWidth();
        // The dots are centred in the view.
        float left = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
        float top = getPaddingTop()
                + (getHeight() - getPaddingTop() - getPaddingBottom() - sliderHeight) / 2;
        float radius = sliderHeight / 2;
        for (int i = 0; i < pageCount; i++) {
            boolean checked = i == currentPosition;
            float dotWidth = checked ? checkedWidth : normalWidth;
            rect.set(left, top, left + dotWidth, top + sliderHeight);
            paint.setColor(checked ? CHECKED_COLOR : NORMAL_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
            left += dotWidth + sliderGap;
        }
    }

    private float dotsWidth() {
        return pageCount == 0 ? 0 : (pageCount - 1) * (normalWidth + sliderGap) + checkedWidth;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
