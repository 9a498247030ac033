/*
 * Configures a WebView in its constructor and ties it to a lifecycle once setLifecycleOwner is
 * called: resume and pause follow the owner, and destroy removes the observer and tears the view
 * down. When action mode is switched on, every text-selection action mode gets one extra menu
 * item. Tapping it reads the page's selection through JavaScript and passes the item's title and
 * the text to the listener asynchronously, while the menu closes at once. The client setters only
 * narrow the accepted types to the nested client classes.
 */
package com.mitano.knowledgemesh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The in-app WebView: JavaScript on, paused and destroyed with its screen, and, in action mode,
 * a "look up" item in the text selection menu that hands the selected text to a listener.
 */
public class BrowserView extends WebView implements LifecycleEventObserver {

    /** The selection menu's item was tapped with this selected text. */
    public interface ActionSelectListener {
        void onClick(String title, String selectText);
    }

    /**
     * The title of the extra selection menu item, which is also the title handed to the listener.
     */
    private static final String LOOK_UP = "查词";

    /**
     * Off by default, so no extra menu item is added until setActionMode(true).
     */
    private boolean actionMode;
    private ActionSelectListener actionSelectListener;

    public BrowserView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public void setActionMode(boolean enabled) {
        actionMode = enabled;
    }

    public void setActionSelectListener(ActionSelectListener listener) {
        actionSelectListener = listener;
    }

    /**
     * Must be called for pause, resume and destroy handling to happen; without it this class never
     * destroys the view.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode mode = super.startActionMode(callback, type);
        // super can return null when no action mode starts, so the menu is touched only when there
        // is a mode.
        if (actionMode && mode != null) {
            Menu menu = mode.getMenu();
            menu.add(Menu.NONE, Menu.NONE, 0, LOOK_UP).setOnMenuItemClickListener(item -> lookUp(mode, item));
        }
        return mode;
    }

    private boolean lookUp(ActionMode mode, MenuItem item) {
        // The result arrives asynchronously, so the callback can run after mode.finish() below;
        // evaluateJavascript passes the value as a JSON literal, so the surrounding double quotes
        // are stripped, e.g. "word" becomes word.
        evaluateJavascript("window.getSelection().toString()", value -> {
            String text = value == null ? "" : value.replaceAll("^\"|\"$", "");
            if (actionSelectListener != null) {
                actionSelectListener.onClick(item.getTitle().toString(), text);
            }
        });
        mode.finish();
        // Returning true marks the item click as handled.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_DESTROY:
                // The observer is removed before destroy so no further lifecycle events reach a
                // destroyed view.
                source.getLifecycle().removeObserver(this);
                stopLoading();
                destroy();
                break;
            default:
                break;
        }
    }

    /** Pages load inside the view. */
    public static class BrowserViewClient extends WebViewClient {
    }

    /** The page's progress, title and full-screen video go to the screen of this view. */
    public static class BrowserChromeClient extends WebChromeClient {

        public BrowserChromeClient(BrowserView webView) {
        }
    }
}
