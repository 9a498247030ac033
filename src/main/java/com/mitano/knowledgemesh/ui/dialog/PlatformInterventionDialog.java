/*
 * Sends the reason the user enters for platform intervention on an after-sales order, and closes
 * the dialog only after the server reports success. Confirm reads the text, refuses an empty one
 * with a toast, and posts it with the order id given to setAfterSalesOrderId. The listener is
 * called after the dialog closes.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.mitano.base.AnimAction;
import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.PlatformInterventionApplyApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.other.EditTextUtils;

/**
 * Asks the platform to step into an after-sales request: the buyer says why, the dialog sends
 * it, and on success closes and tells the listener.
 */
public final class PlatformInterventionDialog {

    public interface OnListener {
        void onSubmitted(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.BaseDialogBuilder<Builder> {

        /**
         * Sent as given. It stays null until setAfterSalesOrderId is called.
         */
        private String afterSalesOrderId;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.platform_intervention_dialog);
            setAnimStyle(AnimAction.DIALOG_ANIM);
            setOnClickListener(R.id.tv_intervention_cancel, (dialog, view) -> dialog.dismiss());
            setOnClickListener(R.id.tv_intervention_confirm, (dialog, view) -> submit(dialog));
        }

        public Builder setAfterSalesOrderId(String afterSalesOrderId) {
            this.afterSalesOrderId = afterSalesOrderId;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        private void submit(BaseDialog dialog) {
            String desc = EditTextUtils.getText(findViewById(R.id.et_intervention_desc));
            // An empty reason sends nothing and keeps the dialog open.
            if (desc.isEmpty()) {
                ToastUtils.show(R.string.after_intervention_hint);
                return;
            }
            Context context = getContext();
            // The context must be a LifecycleOwner because it is cast without a check.
            // OnHttpListener is optional, and null is passed when the context does not implement
            // it.
            EasyHttp.post((LifecycleOwner) context)
                    .api(new PlatformInterventionApplyApi()
                            .setAfterSalesOrderId(afterSalesOrderId)
                            .setInterveneDesc(desc))
                    .request(new HttpCallback<HttpData<String>>(context instanceof OnHttpListener ? (OnHttpListener<?>) context : null) {
                        @Override
                        public void onSucceed(HttpData<String> data) {
                            // Only success closes the dialog, so after a failed request the
                            // entered text stays for another try.
                            dialog.dismiss();
                            ToastUtils.show(R.string.after_intervention_done);
                            if (listener != null) {
                                listener.onSubmitted(dialog);
                            }
                        }
                    });
        }
    }
}
