/*
 * Routes a confirmation dialog's confirm button to the settings screen's static confirmLoginOut,
 * which does the logout with the screen and the dialog.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.ui.dialog.ConfirmDialog;

/**
 * The settings screen's logout question: confirming logs out.
 */
public final class ConfirmClickListener implements ConfirmDialog.OnListener {

    private final SettingActivity activity;

    public ConfirmClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        // Wrapping lets the checked exception leave onConfirm as an unchecked
        // IllegalStateException.
        try {
            SettingActivity.confirmLoginOut(activity, dialog);
        } catch (NoSuchMethodException e) {
            // Declared by confirmLoginOut, never thrown.
            throw new IllegalStateException(e);
        }
    }
}
