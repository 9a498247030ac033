/*
 * Builds the consent dialog shown on first launch. Two names in the content text become tappable
 * spans that open their pages in the in-app browser, and the agree and disagree buttons are passed
 * to a DialogClickListener. The buttons do not close the dialog themselves; the listener receives
 * it and decides.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.ui.activity.BrowserActivity;

/**
 * Asks on the first launch to accept the user agreement and the privacy policy, whose names
 * open the documents.
 */
public final class FirstLaunchDialog {

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        private DialogClickListener listener;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.first_launch_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            TextView contentView = findViewById(R.id.tv_first_launch_content);
            SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.first_launch_content));
            // Each name becomes a link only where it appears in the content string. The page key
            // is appended to the H5 host to form the address.
            link(text, getString(R.string.user_agreement), "apptcp");
            link(text, getString(R.string.privacy_policy), "mPAgreement");
            contentView.setText(text);
            // Without LinkMovementMethod, taps would not reach the ClickableSpans.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            setOnClickListener(R.id.btn_first_launch_agree, (dialog, view) -> {
                if (listener != null) {
                    // The extra argument is always null for this dialog.
                    listener.onConfirmClick(view, dialog, null);
                }
            });
            setOnClickListener(R.id.btn_first_launch_disagree, (dialog, view) -> {
                if (listener != null) {
                    listener.onCancelClick(view, dialog);
                }
            });
        }

        private void link(SpannableStringBuilder text, String name, String page) {
            // Only the first occurrence is linked. When the name is absent, the text stays plain
            // and nothing opens.
            int start = text.toString().indexOf(name);
            if (start < 0) {
                return;
            }
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), true, false, name, ApiConfig.getHostH5Url() + page);
                }
            }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public Builder setCancelOutside(boolean cancel) {
            return setCanceledOnTouchOutside(cancel);
        }

        public Builder setClick(DialogClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
