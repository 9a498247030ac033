package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitano.base.BaseAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetPeriodicalApi;

/**
 * A journal's publishing units (出版单位), one row each: the unit's name, or a hint on a row not filled in yet.
 */
public final class PublishCompanyAdapter extends BaseAdapter<GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean> {

    public PublishCompanyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UnitHolder();
    }

    private final class UnitHolder extends ViewHolder {

        UnitHolder() {
            super(R.layout.org_unit_item);
        }

        @Override
        public void onBindView(int position) {
            TextView text = (TextView) itemView;
            text.setText(getItem(position).getOrgName());
            text.setHint(R.string.org_publish_unit_hint);
        }
    }
}
