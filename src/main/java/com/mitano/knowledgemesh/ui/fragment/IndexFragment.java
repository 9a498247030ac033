/*
 * Builds the home index from two independent GET requests. initView gives each RecyclerView its
 * own adapter, and initData starts the banner and recommendation requests one after the other
 * without waiting between them. Either reply may arrive first, and each fills only its own
 * adapter. Only onSucceed is overridden, so a failed request leaves its list as it was while the
 * other still fills.
 */
package com.mitano.knowledgemesh.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mitano.base.BaseFragment;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.HomeBannerApi;
import com.mitano.knowledgemesh.http.api.HomeRecommendApi;
import com.mitano.knowledgemesh.http.model.HttpData;
import com.mitano.knowledgemesh.ui.activity.HomeActivity;
import com.mitano.knowledgemesh.ui.adapter.HomeBannerAdapter;
import com.mitano.knowledgemesh.ui.adapter.HomeRecommendAdapter;

import java.util.List;

/**
 * The index tab: the banners in a row and the recommended articles below.
 */
public final class IndexFragment extends BaseFragment<HomeActivity> {

    private RecyclerView bannerList;
    private RecyclerView recommendList;
    private HomeBannerAdapter bannerAdapter;
    private HomeRecommendAdapter recommendAdapter;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_index_fragment;
    }

    @Override
    protected void initView() {
        bannerList = findViewById(R.id.rv_index_banner);
        recommendList = findViewById(R.id.rv_index_recommend);
        bannerAdapter = new HomeBannerAdapter(getContext());
        recommendAdapter = new HomeRecommendAdapter(getContext());
        bannerList.setAdapter(bannerAdapter);
        recommendList.setAdapter(recommendAdapter);
    }

    @Override
    protected void initData() {
        // Banners come back as a plain list inside HttpData, not a paged HttpListData, so the
        // whole list is set at once.
        EasyHttp.get(this)
                .api(new HomeBannerApi())
                .request(new HttpCallback<HttpData<List<HomeBannerApi.HomeBannerBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<HomeBannerApi.HomeBannerBean>> data) {
                        bannerAdapter.setData(data.getData());
                    }
                });
        EasyHttp.get(this)
                .api(new HomeRecommendApi())
                .request(new HttpCallback<HttpData<List<HomeRecommendApi.HomeRecommendBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<HomeRecommendApi.HomeRecommendBean>> data) {
                        // setData replaces the rows, so running initData again swaps in the new
                        // list instead of adding to it.
                        recommendAdapter.setData(data.getData());
                    }
                });
    }
}
