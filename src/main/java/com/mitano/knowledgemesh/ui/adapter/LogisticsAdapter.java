/*
 * Binds a carrier's tracking records in the order given. Position 0 gets the selected dot and the
 * main text colour, and every other row gets the off colour. All four views are found once per
 * RecordHolder and reset on every bind, so recycled rows carry no earlier state.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AfterSaleDetailApi.AfterSaleDetailBean.AfterSaleExpressDtoListBean.DtoBean.ExpressRecordBean.CallbackJsonBean.LastResultBean.DataBean;

/**
 * The tracking history of a parcel, newest first as the carrier sends it: status, text and time
 * per record, the newest one marked.
 */
public final class LogisticsAdapter extends BaseAdapter<DataBean> {

    public LogisticsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordHolder();
    }

    private final class RecordHolder extends ViewHolder {

        private final View dot = findViewById(R.id.v_logistics_item_dot);
        private final TextView status = findViewById(R.id.tv_logistics_item_status);
        private final TextView context = findViewById(R.id.tv_logistics_item_context);
        private final TextView time = findViewById(R.id.tv_logistics_item_time);

        RecordHolder() {
            super(R.layout.logistics_item);
        }

        @Override
        public void onBindView(int position) {
            DataBean record = getItem(position);
            // The newest record is judged by position alone, so the list must arrive newest-first.
            // If the list were reordered, a different record would be marked.
            boolean newest = position == 0;
            dot.setSelected(newest);
            // Visibility is reset both ways on each bind, because a recycled row may have hidden
            // the status for an earlier record. Both null and "" hide it.
            status.setVisibility(TextUtils.isEmpty(record.getStatus()) ? View.GONE : View.VISIBLE);
            status.setText(record.getStatus());
            context.setText(record.getContext());
            context.setTextColor(ContextCompat.getColor(getContext(),
                    newest ? R.color.common_text_color : R.color.common_text_off_color));
            time.setText(record.getTime());
        }
    }
}
