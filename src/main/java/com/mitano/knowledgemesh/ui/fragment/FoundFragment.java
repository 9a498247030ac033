/*
 * Shows one fixed page of scholars. initView attaches a HomeScholarAdapter to the list, and
 * initData then posts HomeBaiJiaApi for page 1 with 20 items and replaces the adapter's data with
 * the reply.
 */
package com.mitano.knowledgemesh.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.base.BaseFragment;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeBaiJiaApi;
import com.mitano.knowledgemesh.http.model.HttpListData;
import com.mitano.knowledgemesh.ui.activity.HomeActivity;
import com.mitano.knowledgemesh.ui.adapter.HomeScholarAdapter;

/**
 * The scholar tab: the first page of the scholar list.
 */
public final class FoundFragment extends BaseFragment<HomeActivity> {

    private RecyclerView scholarList;
    private HomeScholarAdapter adapter;

    public static FoundFragment newInstance() {
        return new FoundFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_found_fragment;
    }

    @Override
    protected void initView() {
        scholarList = findViewById(R.id.rv_found_scholar);
        // The adapter is kept in a field so the callback in initData can fill it.
        adapter = new HomeScholarAdapter(getContext());
        scholarList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only the first 20 are asked for, and this fragment has no paging or refresh, so later
        // pages are not requested from here.
        EasyHttp.post(this)
                .api(new HomeBaiJiaApi()
                        .setPageNo("1")
                        .setPageSize("20"))
                .request(new HttpCallback<HttpListData<HomeBaiJiaApi.HomeBaiJiaBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<HomeBaiJiaApi.HomeBaiJiaBean> data) {
                        adapter.setData(data.getData().getList());
                    }
                });
    }
}
