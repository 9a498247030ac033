/*
 * Shows a BrowserView and a close button in a full-width dialog; setSubLink loads a page into the
 * view found in the layout, and close only dismisses.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.widget.BrowserView;

/**
 * A web page in a dialog over the screen, with a close button.
 */
public final class WebDialog {

    /**
     * No instances; only the nested Builder is used.
     */
    private WebDialog() {}

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.web_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setOnClickListener(R.id.tv_web_dialog_close, (dialog, view) -> dialog.dismiss());
        }

        /** Loads the page at this address. */
        public Builder setSubLink(String url) {
            // The view is looked up on each call, so a second call loads the new address into the
            // same view.
            BrowserView browserView = findViewById(R.id.wv_web_dialog);
            browserView.loadUrl(url);
            return this;
        }
    }
}
