/*
 * Shows a title, a subtitle and a description in three text views, with a close button that
 * dismisses the dialog.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;

/**
 * A word with its reading and its explanation (the browser's dictionary look-up).
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setOnClickListener(R.id.tv_message_close, (dialog, view) -> dialog.dismiss());
        }

        /**
         * Each setter sets the text of one view and returns the builder for chaining.
         */
        public Builder setTitle(CharSequence title) {
            return setText(R.id.tv_message_title, title);
        }

        public Builder setSubTitle(CharSequence subTitle) {
            return setText(R.id.tv_message_subtitle, subTitle);
        }

        public Builder setDesc(CharSequence desc) {
            return setText(R.id.tv_message_desc, desc);
        }
    }
}
