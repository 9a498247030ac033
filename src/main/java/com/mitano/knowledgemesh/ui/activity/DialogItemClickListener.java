package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.ui.dialog.ListDialog;

/**
 * The pay-type pick of OrderDetailsActivity's pay dialog: closes the dialog and pays the order
 * with the picked channel (0 Alipay, 1 WeChat).
 */
public final class DialogItemClickListener implements ListDialog.OnPositionListener {

    private final OrderDetailsActivity activity;

    public DialogItemClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BaseDialog dialog, int position) {
        try {
            activity.pullUpPayAfterDismiss(dialog, position);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
}
