/*
 * Forwards the indexing-database pick from the database dialog to the journal form screen's static
 * applyCoreName, along with the screen, the dialog and the picked name string.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.ui.dialog.DatabaseDialog;

/**
 * The journal form's indexing databases pick, handed to the screen.
 */
public final class DatabaseListener implements DatabaseDialog.OnListener {

    private final AuthenticationJournalActivity activity;

    public DatabaseListener(AuthenticationJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, String coreName) {
        AuthenticationJournalActivity.applyCoreName(activity, dialog, coreName);
    }
}
