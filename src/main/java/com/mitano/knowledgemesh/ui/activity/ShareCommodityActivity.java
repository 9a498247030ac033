/*
 * Shows commodity lists in four tabs, each a CommodityFragment created with type 1 to 4. The tab
 * strip labels them in the same order. The tab shown first comes from the int extra "current" and
 * defaults to the first tab.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.FragmentAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitano.knowledgemesh.R;
import com.mitano.widget.layout.NestedViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import com.mitano.base.BaseActivity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import com.mitano.knowledgemesh.ui.fragment.CommodityFragment;

public class ShareCommodityActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";

    public static void start(Context context, Class fragment) {
        Intent intent = new Intent(context, ShareCommodityActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragment);
        // Android requires the new-task flag when an activity is started from a context that is
        // not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.apply_meeting_activity;
    }

    @Override
    public void initView() {
        SlidingTabLayout mTabLayout = findViewById(R.id.tab_layout);
        NestedViewPager mViewPager = findViewById(R.id.vp_pager);
        // Lazy mode on, so pages need not load their content until they are shown.
        FragmentAdapter pagerAdapter = new FragmentAdapter<>(ShareCommodityActivity.this);
        pagerAdapter.setLazyMode(true);
        // Titles pair with the fragments by position, so both lists must keep the same order and
        // length.
        List<String> titles = new LinkedList<>(Arrays.asList("图书", "会议", "课程", "行业报告"));
        pagerAdapter.addFragment(CommodityFragment.newInstance(1));
        pagerAdapter.addFragment(CommodityFragment.newInstance(2));
        pagerAdapter.addFragment(CommodityFragment.newInstance(3));
        pagerAdapter.addFragment(CommodityFragment.newInstance(4));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mTabLayout.setViewPager(mViewPager, titles.toArray(new String[0]));
        // For example, "current" = 2 opens the third tab; without the extra the first tab opens.
        mViewPager.setCurrentItem(getIntent().getIntExtra("current", 0));
        setTitle("推广市场");
    }

    @Override
    public void initData() {

    }
}
