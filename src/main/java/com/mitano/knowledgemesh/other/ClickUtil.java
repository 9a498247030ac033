package com.mitano.knowledgemesh.other;

import android.os.SystemClock;

/**
 * Tells a second click within the interval from a first one (back twice to exit).
 */
public final class ClickUtil {

    private static final long INTERVAL = 1500;

    private static long lastClickTime;

    private ClickUtil() {}

    /** True when this click follows the previous one within the interval. */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = lastClickTime != 0 && now - lastClickTime < INTERVAL;
        lastClickTime = doubleClick ? 0 : now;
        return doubleClick;
    }
}
