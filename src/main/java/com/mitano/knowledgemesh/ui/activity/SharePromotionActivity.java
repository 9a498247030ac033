/*
 * Shows one promoter's items in four category tabs, each a PromotionFragment given index 0 to 3
 * and the promoter id. The title bar's right button opens ShareCommodityActivity. When that screen
 * returns, the pager is reset to its first tab with the same adapter. The views and adapter are
 * kept in fields because that result handler needs them after initView.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.FragmentAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitano.knowledgemesh.R;
import com.mitano.widget.layout.NestedViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;

import com.mitano.knowledgemesh.action.TitleBarUtils;

import com.mitano.base.BaseActivity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import com.mitano.knowledgemesh.ui.fragment.PromotionFragment;

public class SharePromotionActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    public SlidingTabLayout tabLayout;
    public NestedViewPager viewPager;
    public FragmentAdapter pagerAdapter;
    public List<String> titles;

    public static void start(Context context, Class fragment) {
        Intent intent = new Intent(context, SharePromotionActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragment);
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
        // Intent.getStringExtra returns null when the extra is absent, and that null is passed to
        // every fragment.
        String promoterId = getIntent().getStringExtra("promoterId");
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_pager);
        pagerAdapter = new FragmentAdapter<>(this);
        // Lazy mode off here, unlike the commodity screen, so pages are not deferred until first
        // shown.
        pagerAdapter.setLazyMode(false);
        titles = new LinkedList<>(Arrays.asList("图书", "会议", "课程", "行业报告"));
        // Indexes start at 0 here, while the commodity screen numbers its types from 1.
        pagerAdapter.addFragment(PromotionFragment.newInstance(0, promoterId));
        pagerAdapter.addFragment(PromotionFragment.newInstance(1, promoterId));
        pagerAdapter.addFragment(PromotionFragment.newInstance(2, promoterId));
        pagerAdapter.addFragment(PromotionFragment.newInstance(3, promoterId));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // The tab titles match the fragments by position, in the order they were added.
        tabLayout.setViewPager(viewPager, titles.toArray(new String[0]));
        viewPager.setCurrentItem(0);
        setTitle("推广商品");
        setRightTitle("推广市场");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        TitleBarUtils.onRightClick(this, titleBar);
        // onTabResult is passed as the callback that runs when the commodity screen returns.
        startActivityForResult(ShareCommodityActivity.class, this::onTabResult);
    }

    /**
     * Runs whatever the result code, and the returned intent is not read.
     */
    private void onTabResult(int resultCode, Intent data) {
        tabLayout.setCurrentTab(0);
        // Setting the same adapter again makes the pager rebuild its pages, and setCurrentItem
        // then puts it back on the first tab to match the strip.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }
}
