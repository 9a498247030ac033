/*
 * Turns the server's level-one category list into dropdown items for BaikeOnLineActivity, writing
 * the result straight into the activity's public categoryItems field.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.knowledgemesh.http.api.PerClassificationLeftApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;

import com.mitano.knowledgemesh.ui.popup.PopupData;

/**
 * Fills the activity's category dropdown. A non-null categoryItems is what onClick treats as "ready".
 */
public class PerClassificationCallback extends HttpCallback<HttpData<PerClassificationLeftApi.PerClassificationLeftBean>> {
    private final BaikeOnLineActivity activity;

    public PerClassificationCallback(BaikeOnLineActivity activity, OnHttpListener httpListener) {
        super(httpListener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<PerClassificationLeftApi.PerClassificationLeftBean> result) {
        // A new list is built on every success, so a repeated request replaces the entries instead
        // of duplicating them. The "全部" entry with id "0" always comes first.
        activity.categoryItems = new ArrayList<>();
        activity.categoryItems.add(new PopupData.Item("0", "全部"));
        for (int i = 0; i < result.getContent().getPerClaOneList().size(); i++) {
            // Codes are turned into strings so a selected one can be stored in levelOneCode and
            // sent as the category filter. Items keep the server's order.
            activity.categoryItems.add(new PopupData.Item(String.valueOf(result.getContent().getPerClaOneList().get(i).getCode()), result.getContent().getPerClaOneList().get(i).getName()));
        }
    }
}
