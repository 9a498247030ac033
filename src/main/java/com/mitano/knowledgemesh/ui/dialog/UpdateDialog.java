/*
 * Fills the update layout through its setters and handles its two buttons: close dismisses, and
 * update opens downloadUrl with an ACTION_VIEW intent. setForceUpdate hides the close button and
 * turns off dismissal by the back key and by outside touches, which leaves the update button as
 * the only action.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;

/**
 * Offers a newer version: its name and log, and a button that opens the download address.
 * A forced update cannot be closed.
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        /**
         * Read when the button is tapped, so setDownloadUrl may be called at any point before
         * that.
         */
        private String downloadUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setOnClickListener(R.id.tv_update_close, (dialog, view) -> dialog.dismiss());
            setOnClickListener(R.id.tv_update_update, (dialog, view) -> {
                // A null or empty address makes the button do nothing; in both cases the dialog
                // stays open.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    // NEW_TASK lets the activity start from a context that is not itself an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
        }

        public Builder setVersionName(CharSequence name) {
            return setText(R.id.tv_update_name, name);
        }

        public Builder setUpdateLog(CharSequence text) {
            return setText(R.id.tv_update_content, text);
        }

        public Builder setForceUpdate(Boolean force) {
            // A null argument counts as not forced, so setForceUpdate(null) keeps the dialog
            // closable.
            boolean forced = Boolean.TRUE.equals(force);
            setVisibility(R.id.tv_update_close, forced ? View.GONE : View.VISIBLE);
            setCancelable(!forced);
            return setCanceledOnTouchOutside(!forced);
        }

        public Builder setDownloadUrl(String url) {
            downloadUrl = url;
            return this;
        }
    }
}
