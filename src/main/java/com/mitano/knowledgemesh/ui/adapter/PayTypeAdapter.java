package com.mitano.knowledgemesh.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;

import java.util.List;

/**
 * The pay channels of the order confirmation: per row the channel's icon and name (string ids,
 * index-aligned with the icons) and a check mark on the chosen one, the first at the start. The
 * row (id pay_type_yes) is the child that screens listen to.
 */
public final class PayTypeAdapter extends BaseAdapter<Integer> {

    private final List<Integer> icons;
    private int position;

    public PayTypeAdapter(Activity activity, List<Integer> icons) {
        super(activity);
        this.icons = icons;
    }

    /** Marks the row at this position as chosen. */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.order_pay_type_item) {

            private final ImageView iconView = findViewById(R.id.iv_order_pay_type_icon);
            private final TextView nameView = findViewById(R.id.tv_order_pay_type_name);
            private final ImageView checkView = findViewById(R.id.iv_order_pay_type_check);

            @Override
            public void onBindView(int row) {
                iconView.setImageResource(icons.get(row));
                nameView.setText(getString(getItem(row)));
                checkView.setImageResource(row == position ? R.drawable.pay_type_yes : R.drawable.pay_type_no);
            }
        };
    }
}
