/*
 * Forwards a language pick from a list dialog to the journal form screen's static applyLanguage,
 * passing both the picked row's position and its text.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.ui.dialog.ListDialog;

/**
 * The journal form's language pick, handed to the screen.
 */
public final class LanguageListener implements ListDialog.OnListener {

    private final AuthenticationJournalActivity activity;

    public LanguageListener(AuthenticationJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String text) {
        AuthenticationJournalActivity.applyLanguage(activity, dialog, position, text);
    }
}
