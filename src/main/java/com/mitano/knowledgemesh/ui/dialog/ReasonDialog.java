/*
 * Turns a list of after-sales reason beans into a plain list dialog and maps a tapped row back to
 * its bean. The Builder only collects the title, the preselected text and the listener. show()
 * then builds the display texts, wires the row click and shows the ListDialog, so every setter
 * must be called before show(). Row positions index both the text list and the bean list, which
 * stay aligned because the texts are built from the beans in order.
 */
package com.mitano.knowledgemesh.ui.dialog;

import android.content.Context;

import com.mitano.base.BaseDialog;
import com.mitano.knowledgemesh.http.api.AfterSaleInitDetailApi.AfterSaleInitDetailBean.AfterSalesReasonTypeEnumsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the reason of an after-sales request from the reasons the server offers, as a list
 * dialog; the listener gets the reason's text and its code.
 */
public final class ReasonDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, String reason, String id);
    }

    public static final class Builder {

        private final ListDialog.ListDialogBuilder list;
        private final List<AfterSalesReasonTypeEnumsBean> reasons;
        private String selected;
        private OnListener listener;

        public Builder(Context context, List<AfterSalesReasonTypeEnumsBean> reasons) {
            list = new ListDialog.ListDialogBuilder(context);
            // The reasons list is kept as given and read only in show(), so changes made to it
            // before show() are what the dialog lists.
            this.reasons = reasons;
        }

        public Builder setTitle(String title) {
            list.setTitle(title);
            return this;
        }

        /** The reason text shown as chosen. */
        public Builder setSelect(String selected) {
            this.selected = selected;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog show() {
            List<String> texts = new ArrayList<>();
            for (AfterSalesReasonTypeEnumsBean reason : reasons) {
                texts.add(reason.getValue());
            }
            // Only the text is handed over for the preselection, so it has to be a reason's value
            // rather than its code to mark a row.
            list.setList(texts, selected);
            list.setListener((dialog, position) -> {
                if (listener != null) {
                    // One position picks from texts and reasons alike; e.g. a tap on row 2 reports
                    // the third reason's value and that same reason's code.
                    listener.onSelected(dialog, texts.get(position), reasons.get(position).getCode());
                }
            });
            return list.show();
        }
    }
}
