package com.mitano.knowledgemesh.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.AfterSaleTypeApi;
import com.mitano.knowledgemesh.http.model.HttpListRootData;
import com.hjq.http.EasyHttp;

import com.mitano.knowledgemesh.ui.adapter.AfterSaleTypeAdapter;

import com.mitano.knowledgemesh.aop.SingleClick;

import com.mitano.base.BaseActivity;

import com.hjq.http.listener.HttpCallback;

import com.mitano.knowledgemesh.other.SpacingItemDecoration;

import com.mitano.base.BaseAdapter;

/**
 * Lists the after-sale types the server offers for one order goods item. Tapping one opens
 * OrderInvoiceNewActivity with that type.
 */
public class AfterSaleTypeActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private AfterSaleTypeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sales_type;
    }

    @Override
    public void initData() {
        requestAfterSaleTypes();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_list);
        adapter = new AfterSaleTypeAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(SizeUtils.dp2px(12), false));
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Intent intent = new Intent(getContext(), OrderInvoiceNewActivity.class);
        // The orderGoodsId is passed through unchanged from this screen's own intent. The type
        // sent is the Integer at the tapped position.
        intent.putExtra("orderGoodsId", getIntent().getStringExtra("orderGoodsId"));
        intent.putExtra("AfterSaleType", adapter.getItem(position));
        startActivity(intent);
    }

    /**
     * 请求售后类型
     */
    private void requestAfterSaleTypes() {
        // Uses the same orderGoodsId as the click handler. The result is a list of Integer type
        // codes that replaces the adapter data.
        EasyHttp.get(this)
                .api(new AfterSaleTypeApi()
                        .setOrderGoodsId(getIntent().getStringExtra("orderGoodsId")))
                .request(new HttpCallback<HttpListRootData<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpListRootData<Integer> data) {
                        adapter.setData(data.getData());
                    }

                });
    }
}
