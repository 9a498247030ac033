/*
 * Forwards a publishing-period pick from a list dialog to the journal form screen's static
 * applyPeriod, with the screen, the dialog, the row position and its text.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.ui.dialog.ListDialog;

/**
 * The journal form's publishing period pick, handed to the screen.
 */
public final class PeriodListener implements ListDialog.OnListener {

    private final AuthenticationJournalActivity activity;

    public PeriodListener(AuthenticationJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, String text) {
        AuthenticationJournalActivity.applyPeriod(activity, dialog, position, text);
    }
}
