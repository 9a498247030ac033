package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;

import com.mitano.base.BaseDialog;

/**
 * Picks a journal's classification: the server's research fields on two levels, as the scholar
 * form's SubjectPickerDialog lists them.
 */
public final class ClassifyDialog {

    /** The pick: both levels' names, then both levels' ids. */
    public interface OnListener {
        void onSelected(BaseDialog dialog, String category, String subject, String categoryId, String subjectId);
    }

    public static final class ClassifyDialogBuilder {

        private final SubjectPickerDialog.SubjectPickerDialogBuilder picker;

        /** The context is the screen, which owns the requests. */
        public ClassifyDialogBuilder(Context context) {
            picker = new SubjectPickerDialog.SubjectPickerDialogBuilder(context);
        }

        public ClassifyDialogBuilder setTitle(String title) {
            picker.setTitle(title);
            return this;
        }

        public ClassifyDialogBuilder setListener(OnListener listener) {
            picker.setListener(listener::onSelected);
            return this;
        }

        public BaseDialog show() {
            return picker.show();
        }
    }
}
