/*
 * Forwards a date pick to the journal form screen's static applyFoundedDate, turning the dialog's
 * year, month and day strings into ints.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.ui.dialog.DatePickerDialog;

/**
 * The journal form's founding date pick, handed to the screen as numbers.
 */
public final class FoundedDateListener implements DatePickerDialog.OnDateSelectListener {

    private final AuthenticationJournalActivity activity;

    public FoundedDateListener(AuthenticationJournalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, String year, String month, String day, boolean longTerm) {
        // Integer.parseInt throws NumberFormatException on an empty or non-numeric part, and the
        // longTerm flag is not passed on.
        AuthenticationJournalActivity.applyFoundedDate(activity, dialog,
                Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
    }
}
