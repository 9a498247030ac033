/*
 * Builds a yes/no dialog. Each button first dismisses the dialog and then notifies the optional
 * listener, so the listener receives a dialog that is already dismissed. The title and the cancel
 * button hide themselves when given empty text.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;

/**
 * A question with a confirm and a cancel button.
 */
public final class ConfirmDialog {

    public interface OnListener {
        void onConfirm(BaseDialog dialog);

        /**
         * Empty by default, so callers that only need confirmation implement onConfirm alone.
         */
        default void onCancel(BaseDialog dialog) {}
    }

    public static final class ConfirmDialogBuilder extends BaseDialog.BaseDialogBuilder<ConfirmDialogBuilder> {

        private OnListener listener;

        public ConfirmDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.confirm_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setOnClickListener(R.id.tv_confirm_dialog_confirm, (dialog, view) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
            });
            // Cancel also reaches the listener, through onCancel, after dismissing.
            setOnClickListener(R.id.tv_confirm_dialog_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            });
        }

        public ConfirmDialogBuilder setTitle(CharSequence title) {
            // An empty or null title hides the view, so a message-only dialog has no blank title
            // row; the text is set either way.
            setVisibility(R.id.tv_confirm_dialog_title, TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return setText(R.id.tv_confirm_dialog_title, title);
        }

        public ConfirmDialogBuilder setMessage(CharSequence message) {
            return setText(R.id.tv_confirm_dialog_message, message);
        }

        public ConfirmDialogBuilder setConfirm(CharSequence text) {
            return setText(R.id.tv_confirm_dialog_confirm, text);
        }

        public ConfirmDialogBuilder setCancel(CharSequence text) {
            // An empty cancel label hides that button, leaving confirm as the only choice.
            setVisibility(R.id.tv_confirm_dialog_cancel, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return setText(R.id.tv_confirm_dialog_cancel, text);
        }

        public ConfirmDialogBuilder setListener(OnListener listener) {
            // The click handlers read this field only when clicked, so it may be set after the
            // constructor.
            this.listener = listener;
            return this;
        }
    }
}
