/*
 * Lists a journal's supervising units by reusing UnitNameAdapter's one-text row, supplying only
 * the supervising hint and how a unit's name is read.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.ResponsibleDeptListBean;

/**
 * A journal's supervising units (主管单位).
 */
public final class ResponsibleDeptAdapter extends UnitNameAdapter<ResponsibleDeptListBean> {

    public ResponsibleDeptAdapter(Context context) {
        // The hint appears on any row whose organisation name is empty.
        super(context, R.string.org_main_unit_hint);
    }

    @Override
    protected String getName(ResponsibleDeptListBean unit) {
        return unit.getOrgName();
    }
}
