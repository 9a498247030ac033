/*
 * Shows orders as four swipeable tabs, each an OrderFragment built from its own tab title, with
 * the tab strip bound to the pager so the two move together. The tab opened first is taken from
 * the "Flag" int extra, defaulting to the first tab.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.FragmentAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mitano.knowledgemesh.R;
import com.mitano.widget.layout.NestedViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import com.mitano.base.BaseActivity;

import java.util.Arrays;
import java.util.LinkedList;

import com.mitano.knowledgemesh.ui.fragment.OrderFragment;

public class MineOrderActivity extends BaseActivity {

    /**
     * This is the key under which start stores the fragment class in the launch intent.
     */
    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    public static void start(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, MineOrderActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.my_collect_activity;
    }

    @Override
    public void initView() {
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabSpaceEqual(true);
        NestedViewPager mViewPager = findViewById(R.id.vp_pager);
        FragmentAdapter<Fragment> mPagerAdapter = new FragmentAdapter<>(this);
        mPagerAdapter.setLazyMode(true);

        // One list feeds both the fragments and the tab labels, so tab i always shows the fragment
        // built from title i.
        LinkedList<String> titles = new LinkedList<>(Arrays.asList("全部", "待付款", "待发货", "待收货"));

        for (String title : titles) {
            mPagerAdapter.addFragment(OrderFragment.newInstance(title));
        }
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        tabLayout.setViewPager(mViewPager, titles.toArray(new String[]{}));
        // This is an index into the four tabs, 0 to 3. start does not put "Flag", so launches
        // through it open the first tab.
        mViewPager.setCurrentItem(getIntent().getIntExtra("Flag",0));
        setTitle("我的订单");
    }

    @Override
    public void initData() {

    }
}
