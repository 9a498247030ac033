/*
 * BaseDialog is an AppCompatDialog without a title whose single framework dismiss listener
 * forwards to a list, so several listeners can hear each dismissal. Its builder collects layout,
 * window size, gravity, animation and cancel settings; it fills in texts and click handlers on the
 * content view as they are called, and applies the rest to one dialog in create(). Calls that look
 * up views need setContentView first; settings changed after create() are not applied to the
 * dialog already made.
 */
package com.mitano.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog of the screens, built by BaseDialogBuilder from a layout: texts and click listeners are
 * set by view id, and every listener gets the dialog.
 */
public class BaseDialog extends AppCompatDialog {

    /** A click on a view of the dialog. */
    public interface OnClickListener {
        void onClick(BaseDialog dialog, View view);
    }

    /** Called when the dialog is dismissed. */
    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * Filled by addOnDismissListener and read on each dismissal by dispatchDismiss.
     */
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        // Requested in the constructor because window features must be set before any content view
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The framework holds one dismiss listener; this one fans out to the list, so a later call
        // to setOnDismissListener on the dialog would replace the fan-out.
        super.setOnDismissListener(this::dispatchDismiss);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        dismissListeners.add(listener);
    }

    private void dispatchDismiss(DialogInterface dialog) {
        // Iterates a copy, so a listener that adds another listener while being called does not
        // break the loop; the added one runs from the next dismissal.
        for (OnDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismiss(this);
        }
    }

    /**
     * Builds a BaseDialog. Subclass builders pass their own type as B, so that the chained
     * setters return them.
     */
    @SuppressWarnings("unchecked")
    public static class BaseDialogBuilder<B extends BaseDialogBuilder<?>> {

        private final Context context;
        private BaseDialog dialog;
        private View contentView;
        /**
         * Zero means the window keeps its default animation.
         */
        private int animStyle;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * Copied into the dialog when create() runs; listeners added after that are not passed on.
         */
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();

        public BaseDialogBuilder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public String getString(int id) {
            return context.getString(id);
        }

        public B setContentView(@LayoutRes int id) {
            // The throwaway FrameLayout lets the root's layout attributes be read without
            // attaching the view anywhere.
            return setContentView(LayoutInflater.from(context).inflate(id, new android.widget.FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            return (B) this;
        }

        public View getContentView() {
            return contentView;
        }

        public B setAnimStyle(int style) {
            animStyle = style;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = height;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return (B) this;
        }

        /**
         * Needs a content view in which the view with this id is a TextView; the text changes at
         * once, before or after create().
         */
        public B setText(@IdRes int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        public B setOnClickListener(@IdRes int id, OnClickListener listener) {
            // The lambda reads the dialog field at click time, so it hands the listener the dialog
            // made by create().
            findViewById(id).setOnClickListener(view -> listener.onClick(dialog, view));
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return contentView.findViewById(id);
        }

        /** Makes the dialog once; later calls return the same dialog. */
        public BaseDialog create() {
            // Returning the existing dialog keeps show(), getDialog() and the click lambdas
            // pointing at one instance.
            if (dialog != null) {
                return dialog;
            }
            dialog = new BaseDialog(context);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            for (OnDismissListener listener : dismissListeners) {
                dialog.addOnDismissListener(listener);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background makes the layout's own background and corners
                // the visible edge.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (animStyle != 0) {
                    window.setWindowAnimations(animStyle);
                }
                // Width, height and gravity go through the window's layout params; with the
                // defaults the dialog wraps its content and is centred.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.height = height;
                params.gravity = gravity;
                window.setAttributes(params);
            }
            return dialog;
        }

        public BaseDialog show() {
            create().show();
            return dialog;
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public boolean isShowing() {
            // False before create() as well as while hidden.
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
