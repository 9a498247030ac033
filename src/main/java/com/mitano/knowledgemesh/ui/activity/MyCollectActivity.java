/*
 * Lists saved items in seven tabs, one fragment class per kind of content, each given its tab
 * position as its argument. The titles reach the tab strip separately from the fragments, so the
 * two sequences are matched only by their order.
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

import com.mitano.knowledgemesh.ui.fragment.BookFragment;
import com.mitano.knowledgemesh.ui.fragment.CourseFragment;
import com.mitano.knowledgemesh.ui.fragment.CollectMeetingFragment;
import com.mitano.knowledgemesh.ui.fragment.MonographFragment;
import com.mitano.knowledgemesh.ui.fragment.NewsFragment;
import com.mitano.knowledgemesh.ui.fragment.PaperFragment;
import com.mitano.knowledgemesh.ui.fragment.ReportFragment;

public class MyCollectActivity  extends BaseActivity {
    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    public static void start(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, MyCollectActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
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
        // This passes false where the order screen passes true, so these seven tabs are not forced
        // into equal-width slots.
        tabLayout. setTabSpaceEqual(false);
        NestedViewPager mViewPager = findViewById(R.id.vp_pager);
        FragmentAdapter<Fragment> mPagerAdapter = new FragmentAdapter<>(this);
        mPagerAdapter.setLazyMode(true);

        LinkedList<String> titles = new LinkedList<>(Arrays.asList("资讯", "论文", "会议", "课程", "专著", "图书", "行业报告"));

            // Each fragment's argument equals its tab index, from 0 for the first title to 6 for
            // the last. Adding or reordering a tab means updating the titles list, this sequence
            // and these indexes together.
            mPagerAdapter.addFragment(NewsFragment.newInstance(0));
            mPagerAdapter.addFragment(PaperFragment.newInstance(1));
            mPagerAdapter.addFragment(CollectMeetingFragment.newInstance(2));
            mPagerAdapter.addFragment(CourseFragment.newInstance(3));
            mPagerAdapter.addFragment(MonographFragment.newInstance(4));
            mPagerAdapter.addFragment(BookFragment.newInstance(5));
            mPagerAdapter.addFragment(ReportFragment.newInstance(6));

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        tabLayout.setViewPager(mViewPager, titles.toArray(new String[]{}));
        // Opens on the first tab on every launch.
        mViewPager. setCurrentItem(0);
    }

    @Override
    public void initData() {

    }

}
