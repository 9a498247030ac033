/*
 * Builds the return-shipment dialog. Cancel dismisses it, while confirm reads both text fields,
 * checks them in order and passes them to the listener only when both are non-empty. Confirm
 * itself never dismisses the dialog.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;

import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.other.EditTextUtils;

import com.hjq.toast.ToastUtils;

/**
 * Asks for the courier company and the waybill number of the parcel the buyer sends back. Both
 * are required; the listener gets them and closes the dialog itself.
 */
public final class AfterExpressSubmitDialog {

    public interface OnListener {
        void onConfirm(BaseDialog dialog, String expressCompany, String waybillNumber);
    }

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.after_express_submit_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setOnClickListener(R.id.tv_express_cancel, (dialog, view) -> dialog.dismiss());
            setOnClickListener(R.id.tv_express_confirm, (dialog, view) -> confirm(dialog));
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        private void confirm(BaseDialog dialog) {
            String company = EditTextUtils.getText(findViewById(R.id.et_express_company));
            String number = EditTextUtils.getText(findViewById(R.id.et_express_number));
            // The company is checked first, so with both fields blank only the company prompt
            // appears, and the dialog stays open for correction.
            if (company.isEmpty()) {
                ToastUtils.show(R.string.after_express_company_hint);
            } else if (number.isEmpty()) {
                ToastUtils.show(R.string.after_express_number_hint);
            } else if (listener != null) {
                listener.onConfirm(dialog, company, number);
            }
        }
    }
}
