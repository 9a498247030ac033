package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.ui.dialog.ClassifyDialog;

/**
 * The journal form's classification pick (both levels' names and ids), handed to the screen.
 */
public final class ClassifyListener implements ClassifyDialog.OnListener {

    private final AuthenticationJournalActivity activity;

    public ClassifyListener(AuthenticationJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, String category, String subject, String categoryId, String subjectId) {
        AuthenticationJournalActivity.applyAuthSubject(activity, dialog, category, subject, categoryId, subjectId);
    }
}
