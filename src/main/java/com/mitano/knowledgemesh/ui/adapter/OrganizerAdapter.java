/*
 * Lists a journal's sponsoring units by reusing UnitNameAdapter's one-text row, supplying only the
 * sponsor hint and how a unit's name is read.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.OrganizerListBean;

/**
 * A journal's sponsoring units (主办单位).
 */
public final class OrganizerAdapter extends UnitNameAdapter<OrganizerListBean> {

    public OrganizerAdapter(Context context) {
        // The hint appears on any row whose organisation name is empty.
        super(context, R.string.org_sponsor_unit_hint);
    }

    @Override
    protected String getName(OrganizerListBean unit) {
        return unit.getOrgName();
    }
}
