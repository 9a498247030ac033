/*
 * Shows three meeting lists in swipeable tabs. initView builds a lazy-mode FragmentAdapter holding
 * MeetingFragment instances for indexes 0, 1 and 2 and binds it to the pager. It then attaches the
 * tab strip with three labels in the same order and opens on the first tab.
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

import com.mitano.knowledgemesh.ui.fragment.MeetingFragment;

import java.util.Arrays;
import java.util.LinkedList;

public class ApplyMeetingActivity extends BaseActivity  {


    public static final String FRAGMENT_CLASS_KEY = "fragmentClass";

    /**
     * Starts this screen with the given class stored under FRAGMENT_CLASS_KEY. A non-Activity
     * context gets FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
     * outside an activity.
     */
    public static void start(Context context, Class<?> fragmentClass) {
        Intent intent = new Intent(context, ApplyMeetingActivity.class);
        intent.putExtra(FRAGMENT_CLASS_KEY, fragmentClass);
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
        final FragmentAdapter mPagerAdapter = new FragmentAdapter<>(this);
        mPagerAdapter.setLazyMode(true);
        // Labels map to fragments by position, so this list and the addFragment calls must keep
        // the same order and count.
        final LinkedList<String> tabName = new LinkedList<String>(Arrays.asList("全部","未开始","会议中"));
        mPagerAdapter.addFragment(MeetingFragment.newInstance(0));
        mPagerAdapter.addFragment(MeetingFragment.newInstance(1));
        mPagerAdapter.addFragment(MeetingFragment.newInstance(2));

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mTabLayout.setViewPager(mViewPager, tabName.toArray(new String[]{}));

        mViewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {

    }

}
