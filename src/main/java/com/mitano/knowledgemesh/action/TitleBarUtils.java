package com.mitano.knowledgemesh.action;

import android.app.Activity;

import com.hjq.bar.TitleBar;
import com.mitano.base.KeyboardUtils;

/**
 * What every screen does first when its title bar's right view is tapped.
 */
public final class TitleBarUtils {

    private TitleBarUtils() {}

    /** Hides the soft keyboard before the screen acts on the tap. */
    public static void onRightClick(Activity activity, TitleBar titleBar) {
        KeyboardUtils.hideKeyboard(activity, titleBar);
    }
}
