/*
 * Routes the confirm button of a confirmation dialog to the search screen's static
 * confirmClearHistory, passing along the screen and the dialog.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.ui.dialog.ConfirmDialog;

/**
 * Clears the search screen's history once the user confirms.
 */
public final class ClearHistoryListener implements ConfirmDialog.OnListener {

    private final SearchActivity activity;

    public ClearHistoryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // The screen does the clearing; this listener only forwards.
        SearchActivity.confirmClearHistory(activity, dialog);
    }
}
