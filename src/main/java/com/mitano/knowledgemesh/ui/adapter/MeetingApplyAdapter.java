/*
 * Binds a meeting's application records, finding each view once per holder and resetting all of
 * them on every bind. One paid flag drives both the status text and the pay button.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi;

/**
 * The application records of a meeting: attendee, phone, ticket and its price, and whether it is
 * paid (status 1); an unpaid record shows the go_pay button.
 */
public final class MeetingApplyAdapter extends BaseAdapter<MeetingApplyDetailsApi.MeetingApplyDetailsBean> {

    public MeetingApplyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.meeting_apply_item) {

            private final TextView nameView = findViewById(R.id.tv_meeting_apply_name);
            private final TextView phoneView = findViewById(R.id.tv_meeting_apply_phone);
            private final TextView skuView = findViewById(R.id.tv_meeting_apply_sku);
            private final TextView statusView = findViewById(R.id.tv_meeting_apply_status);
            private final View payView = findViewById(R.id.go_pay);

            @Override
            public void onBindView(int position) {
                MeetingApplyDetailsApi.MeetingApplyDetailsBean item = getItem(position);
                // The null check must come first, because comparing a null Integer with == 1
                // unboxes it and throws NullPointerException. So null, 0 and 2 all count as
                // unpaid.
                boolean paid = item.getStatus() != null && item.getStatus() == 1;
                nameView.setText(item.getName());
                phoneView.setText(item.getPhone());
                // A missing price prints "0.00". toPlainString keeps the scale and avoids exponent
                // form, so 12.50 gives "12.50" and 1E+2 gives "100".
                skuView.setText(getContext().getString(R.string.meeting_apply_sku, item.getSkuName(),
                        item.getSkuPrice() == null ? "0.00" : item.getSkuPrice().toPlainString()));
                statusView.setText(paid ? R.string.meeting_apply_paid : R.string.meeting_apply_unpaid);
                // The button is set both ways on each bind, so a row recycled from a paid record
                // does not keep it hidden.
                payView.setVisibility(paid ? View.GONE : View.VISIBLE);
            }
        };
    }
}
