package com.mitano.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The page container under a row of tabs (a SlidingTabLayout binds to it with setViewPager).
 * A plain ViewPager, which already hands a sideways swipe to a child that can still scroll that
 * way before it turns the page.
 */
public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
