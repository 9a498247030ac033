/*
 * Binds each progress step of an after-sales detail into an after_progress_item row. The two text
 * views are looked up once per holder and filled with the step's description and creation time as
 * given.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AfterSaleDetailApi.AfterSaleDetailBean.AfterSalesProgressBean;

/**
 * The progress history of an after-sales request: what happened and when, one row a step.
 */
public final class AfterSalesProgressAdapter extends BaseAdapter<AfterSalesProgressBean> {

    public AfterSalesProgressAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StepHolder();
    }

    private final class StepHolder extends ViewHolder {

        private final TextView desc = findViewById(R.id.tv_after_progress_desc);
        private final TextView time = findViewById(R.id.tv_after_progress_time);

        StepHolder() {
            super(R.layout.after_progress_item);
        }

        @Override
        public void onBindView(int position) {
            // Both texts come straight from the bean with no formatting, in the order of the list
            // the caller supplies.
            desc.setText(getItem(position).getProgressDesc());
            time.setText(getItem(position).getCreateTime());
        }
    }
}
