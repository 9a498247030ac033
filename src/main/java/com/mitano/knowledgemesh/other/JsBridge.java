package com.mitano.knowledgemesh.other;

import android.webkit.JavascriptInterface;

import com.mitano.knowledgemesh.ui.activity.BrowserActivity;
import com.mitano.knowledgemesh.widget.BrowserView;

/**
 * The object that H5 pages reach as window.android: it hands their calls to the browser screen.
 */
public final class JsBridge {

    private final BrowserActivity activity;
    private final BrowserView browserView;

    public JsBridge(BrowserActivity activity, BrowserView browserView) {
        this.activity = activity;
        this.browserView = browserView;
    }

    /** A page reports its collect state; the screen answers the page with it. */
    @JavascriptInterface
    public void triggerCollect(String isCollect) {
        activity.triggerCollect(isCollect);
    }
}
