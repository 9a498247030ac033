/*
 * Shows meetings in two tabs: a MeetingAttendedFragment first and a MeetingSignedUpFragment
 * second, each given its tab index, with the tab strip bound to the pager.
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

import com.mitano.knowledgemesh.ui.fragment.MeetingAttendedFragment;
import com.mitano.knowledgemesh.ui.fragment.MeetingSignedUpFragment;

public class MyMeetingActivity extends BaseActivity  {
    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    public static void start(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, MyMeetingActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
        // A context that is not an Activity cannot start an activity without the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.my_meeting_activity;
    }

    @Override
    public void initView() {
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        NestedViewPager mViewPager = findViewById(R.id.vp_pager);
        FragmentAdapter<Fragment> mPagerAdapter = new FragmentAdapter<>(this);
        mPagerAdapter.setLazyMode(true);

        // These titles pair with the fragments below only by order, so both must change together.
        LinkedList<String> titles = new LinkedList<>(Arrays.asList("我参与的", "我报名的"));

        // The arguments 0 and 1 equal each fragment's tab position.
        mPagerAdapter.addFragment(MeetingAttendedFragment.newInstance(0));
        mPagerAdapter.addFragment(MeetingSignedUpFragment.newInstance(1));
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
