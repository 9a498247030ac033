// Stand-in for com.hjq.bar.OnTitleBarListener (TitleBar library), written from its callers.
package com.hjq.bar;

/**
 * Receives clicks on the three parts of a {@link TitleBar}. Every method does nothing by default.
 */
public interface OnTitleBarListener {

    /** The left view (back arrow) was clicked. */
    default void onLeftClick(TitleBar titleBar) {}

    /** The title was clicked. */
    default void onTitleClick(TitleBar titleBar) {}

    /** The right text was clicked. */
    default void onRightClick(TitleBar titleBar) {}
}
