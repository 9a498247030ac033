package com.mitano.knowledgemesh.ui.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AfterSaleDetailApi;

import com.mitano.knowledgemesh.ui.adapter.AfterSalesProgressAdapter;

import com.mitano.base.BaseActivity;

import java.util.List;

/**
 * Shows progress entries passed in as a JSON string in the "afterSalesProgress" extra. No request
 * is made, so initData is empty.
 */
public class AfterSalesProgressActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.layout_after_progress;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_progress);
        //售后进度说明适配器
        AfterSalesProgressAdapter adapter = new AfterSalesProgressAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // A null or empty extra shows a toast and leaves the list empty.
        if(getString("afterSalesProgress") == null || TextUtils.isEmpty(getString("afterSalesProgress"))) {
            toast("暂无查到售后进度");
            return;
        }

         List<AfterSaleDetailApi.AfterSaleDetailBean.AfterSalesProgressBean>  progressList =
                JSON.parseArray(getString("afterSalesProgress"), AfterSaleDetailApi.AfterSaleDetailBean.AfterSalesProgressBean.class);
        // A null or empty parse result gives the same toast as a missing extra.
        if(progressList != null && !progressList.isEmpty()) {
            adapter.setData(progressList);

        } else {
            toast("暂无查到售后进度");
        }
    }
}
