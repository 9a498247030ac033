package com.mitano.knowledgemesh.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The two answers of the first-launch dialog.
 */
public interface DialogClickListener {

    void onConfirmClick(View view, Dialog dialog, Object extra);

    void onCancelClick(View view, Dialog dialog);
}
