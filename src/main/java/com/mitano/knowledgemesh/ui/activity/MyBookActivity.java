/*
 * Shows a bookshelf as three tabs, each a BookshelfFragment for one numeric content type, with the
 * tab strip bound to the pager and the first tab selected.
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

import com.mitano.knowledgemesh.ui.fragment.BookshelfFragment;

public class MyBookActivity extends BaseActivity {


    public static final String EXTRA_FRAGMENT_CLASS = "fragmentClass";
    public static void start(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, MyBookActivity .class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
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
        setTitle(R.string.mine_bookshelf);
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        NestedViewPager mViewPager = findViewById(R.id.vp_pager);
        FragmentAdapter<Fragment> mPagerAdapter = new FragmentAdapter<>(this);
        mPagerAdapter.setLazyMode(true);

        LinkedList<String> titles = new LinkedList<>(Arrays.asList("图书", "行业报告", "会议论文"));
        // Types pair with titles by position: 1 with the first title, 4 with the second, 5 with
        // the third. Both lists must keep the same length and order, or a label will sit over the
        // wrong shelf.
        LinkedList<Integer> titleTypes = new LinkedList<>(Arrays.asList(1,4, 5));

        for (Integer type : titleTypes) {
            mPagerAdapter.addFragment(BookshelfFragment.newInstance(type));
        }
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        tabLayout.setViewPager(mViewPager, titles.toArray(new String[]{}));
        // Always opens on the first tab, because initView reads no extras from the intent.
        mViewPager. setCurrentItem(0);
    }

    @Override
    public void initData() {

    }
}
