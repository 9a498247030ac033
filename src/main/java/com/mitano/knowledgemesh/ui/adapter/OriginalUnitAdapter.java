/*
 * Binds a scholar's former units into rows of the shared scholar_list_item layout. Each UnitHolder
 * finds its two views once when created, and each bind fills in the unit's name, the former-unit
 * hint and the default mark from the bean at that position.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AuthScholarApi;

/**
 * A scholar's former units, one row each: the unit's name and a 默认 mark on the default one.
 */
public final class OriginalUnitAdapter extends BaseAdapter<AuthScholarApi.OriginalUnitsBean> {

    public OriginalUnitAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UnitHolder();
    }

    private final class UnitHolder extends ViewHolder {

        private final TextView text = findViewById(R.id.tv_scholar_item_text);
        private final TextView defaultMark = findViewById(R.id.tv_scholar_item_default);

        UnitHolder() {
            super(R.layout.scholar_list_item);
        }

        @Override
        public void onBindView(int position) {
            AuthScholarApi.OriginalUnitsBean unit = getItem(position);
            text.setText(unit.getUnitName());
            // The hint is set on each bind, so a unit with an empty name shows the former-unit
            // prompt instead of a blank row.
            text.setHint(R.string.scholar_original_unit_hint);
            // Visibility is set both ways on every bind, since a holder may be bound again to
            // another unit.
            defaultMark.setVisibility(unit.isDefaultStatus() ? View.VISIBLE : View.GONE);
        }
    }
}
