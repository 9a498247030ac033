package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;

/**
 * A journal's units of one kind, one row each: the unit's name, or a hint on a row not filled in
 * yet.
 */
abstract class UnitNameAdapter<T> extends BaseAdapter<T> {

    private final int hint;

    UnitNameAdapter(Context context, @StringRes int hint) {
        super(context);
        this.hint = hint;
    }

    /** The unit's name. */
    protected abstract String getName(T unit);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(R.layout.org_unit_item) {

            @Override
            public void onBindView(int position) {
                TextView text = (TextView) itemView;
                text.setText(getName(getItem(position)));
                text.setHint(hint);
            }
        };
    }
}
