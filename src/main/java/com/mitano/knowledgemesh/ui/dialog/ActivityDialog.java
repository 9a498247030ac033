/*
 * Builds the promotion pop-up on BaseDialogBuilder. The setters fill the picture, title and text
 * views and remember the title and details URL. The content click handler reads these only when
 * tapped and then opens BrowserActivity, so the setters may be called in any order before the
 * dialog is shown.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.BrowserActivity;

/**
 * The app's promotion pop-up: a picture, a title and a text; tapping it opens the details page.
 */
public final class ActivityDialog {

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        private String title;
        private String detailsUrl;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.activity_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setOnClickListener(R.id.iv_activity_close, (dialog, view) -> dialog.dismiss());
            setOnClickListener(R.id.ll_activity_content, (dialog, view) -> {
                // Without a details URL, a tap on the content does nothing and the dialog stays
                // open.
                if (!TextUtils.isEmpty(detailsUrl)) {
                    dialog.dismiss();
                    // The dialog is dismissed first, then the remembered title and URL are passed
                    // to the browser screen.
                    BrowserActivity.start(getContext(), true, false, title, detailsUrl);
                }
            });
        }

        public Builder setActivityPath(String path) {
            ImageView imageView = findViewById(R.id.iv_activity_image);
            Glide.with(getContext()).load(path).into(imageView);
            return this;
        }

        public Builder setActivityTitle(String title) {
            this.title = title;
            return setText(R.id.tv_activity_title, title);
        }

        public Builder setActivityContent(String content) {
            return setText(R.id.tv_activity_content, content);
        }

        public Builder setActivityDetailsURL(String url) {
            detailsUrl = url;
            return this;
        }
    }
}
