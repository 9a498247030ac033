/*
 * Lists a journal's publishing units by reusing UnitNameAdapter's one-text row, supplying only the
 * publisher hint and how a unit's name is read.
 */
package com.mitano.knowledgemesh.ui.adapter;

import android.content.Context;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.GetPeriodicalApi.GetPeriodicalApiBean.PeriodicalBean.PublishCompanyListBean;

/**
 * A journal's publishing units (出版单位).
 */
public final class PublishCompanyAdapter extends UnitNameAdapter<PublishCompanyListBean> {

    public PublishCompanyAdapter(Context context) {
        // The hint appears on any row whose organisation name is empty.
        super(context, R.string.org_publish_unit_hint);
    }

    @Override
    protected String getName(PublishCompanyListBean unit) {
        return unit.getOrgName();
    }
}
