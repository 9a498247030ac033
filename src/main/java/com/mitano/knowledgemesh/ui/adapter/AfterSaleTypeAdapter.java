package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;

/**
 * The after-sale types offered for a goods row, by their codes: 1 exchange, 2 return and refund,
 * 3 refund only; each with its name and a line on when to choose it.
 */
public final class AfterSaleTypeAdapter extends BaseAdapter<Integer> {

    public AfterSaleTypeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeHolder();
    }

    private final class TypeHolder extends ViewHolder {

        private final TextView name = findViewById(R.id.tv_after_sale_type_name);
        private final TextView desc = findViewById(R.id.tv_after_sale_type_desc);

        TypeHolder() {
            super(R.layout.after_sale_type_item);
        }

        @Override
        public void onBindView(int position) {
            int type = getItem(position);
            name.setText(type == 1 ? R.string.after_sale_type_exchange
                    : type == 2 ? R.string.after_sale_type_return : R.string.after_sale_type_refund);
            desc.setText(type == 1 ? R.string.after_sale_type_exchange_desc
                    : type == 2 ? R.string.after_sale_type_return_desc : R.string.after_sale_type_refund_desc);
        }
    }
}
