/*
 * A focusable, MATCH_PARENT-wide popup as tall as its content, with a transparent background, that
 * closes on outside taps. Its Builder inflates the content, collects show and dismiss listeners,
 * and creates the popup once. Show listeners are copied into the popup at that point and run from
 * the four-argument showAsDropDown, while the dismiss callback reads the builder's list each time
 * it fires.
 */
package com.mitano.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup window of the list screens, built by its Builder from a layout; show and dismiss
 * listeners get the popup.
 */
public class BasePopupWindow extends PopupWindow {

    public interface OnShowListener {
        void onShow(BasePopupWindow popupWindow);
    }

    public interface OnDismissListener {
        void onDismiss(BasePopupWindow popupWindow);
    }

    private final List<OnShowListener> showListeners = new ArrayList<>();

    public BasePopupWindow(View contentView) {
        // The final true makes the popup focusable, so it takes key and touch input while shown.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background leaves the layout's own background as the visible area; with
        // outside touch enabled, a tap outside closes the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Listeners run before the popup appears, so they can still change its content.
        for (OnShowListener listener : showListeners) {
            listener.onShow(this);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /** Builds the popup; subclass builders pass their own type as B. */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context context;
        private View contentView;
        private BasePopupWindow popupWindow;
        private final List<OnShowListener> showListeners = new ArrayList<>();
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflated against a throwaway FrameLayout so the root's layout attributes are kept;
            // this must come before findViewById or create().
            contentView = LayoutInflater.from(context).inflate(id, new android.widget.FrameLayout(context), false);
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        public B addOnShowListener(OnShowListener listener) {
            showListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            return (B) this;
        }

        public BasePopupWindow create() {
            if (popupWindow == null) {
                popupWindow = new BasePopupWindow(contentView);
                // Show listeners are copied once here; any added to the builder afterwards are not
                // seen.
                popupWindow.showListeners.addAll(showListeners);
                // The dismiss callback iterates the builder's list on each dismissal, so dismiss
                // listeners added after create() still run.
                popupWindow.setOnDismissListener(() -> {
                    for (OnDismissListener listener : dismissListeners) {
                        listener.onDismiss(popupWindow);
                    }
                });
            }
            return popupWindow;
        }

        public BasePopupWindow getPopupWindow() {
            return popupWindow;
        }

        public void showAsDropDown(View anchor) {
            // Creates the popup on the first call and reuses it on later ones.
            create().showAsDropDown(anchor);
        }

        public void dismiss() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
}
