package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.other.EditTextUtils;

/**
 * A text box with confirm and cancel buttons. Confirm hands the trimmed text to the listener,
 * which closes the dialog when it accepts the text; cancel closes it.
 */
public final class InputDialog {

    public interface OnListener {
        void onConfirm(BaseDialog dialog, String content);
    }

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        private final EditText inputView;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.input_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            inputView = findViewById(R.id.et_input_dialog_input);
            setOnClickListener(R.id.tv_input_dialog_confirm, (dialog, view) -> {
                if (listener != null) {
                    listener.onConfirm(dialog, EditTextUtils.getText(inputView));
                }
            });
            setOnClickListener(R.id.tv_input_dialog_cancel, (dialog, view) -> dialog.dismiss());
        }

        /** The text the box starts with. */
        public Builder setEditText(CharSequence text) {
            inputView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
