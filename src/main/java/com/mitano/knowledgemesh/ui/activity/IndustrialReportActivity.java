/*
 * Hosts two tabs, industrial reports and publishing organisations, as fragments in a swipeable
 * pager driven by a sliding tab strip. start launches the screen and adds a new-task flag when the
 * caller is not an Activity. initView builds both fragments, pairs them with their tab titles,
 * binds the strip to the pager and opens on the first tab.
 */
package com.mitano.knowledgemesh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitano.knowledgemesh.R;
import com.mitano.widget.layout.NestedViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import com.mitano.base.FragmentAdapter;

import com.mitano.base.BaseActivity;

import com.mitano.knowledgemesh.ui.fragment.IndustrialReportFragment;
import com.mitano.knowledgemesh.ui.fragment.PublishOrgFragment;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 行业报告
 */
public class IndustrialReportActivity extends BaseActivity {
    private static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";

    public static void start(Context context, Class childFragment) {
        Intent intent = new Intent(context, IndustrialReportActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, childFragment);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_meeting_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle(R.string.home_wanshang);
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        NestedViewPager viewPager = findViewById(R.id.vp_pager);
        FragmentAdapter adapter = new FragmentAdapter<>(this);
         adapter.setLazyMode(true);
        String[] titles= {"行业报告","发布机构"};
        // The titles follow the same order as the fragments added below, and the tab strip pairs
        // them by index.
        LinkedList<String> titleList = new LinkedList<>(Arrays.asList(titles));
        adapter.addFragment(IndustrialReportFragment.newInstance(0));
        adapter.addFragment(PublishOrgFragment.newInstance(1));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        // When an explicit title array is given, the tab strip requires its length to equal the
        // pager's page count, which is 2 here.
        tabLayout.setViewPager(viewPager, titleList.toArray(new String[0]));
        viewPager.setCurrentItem(0);
    }
}
