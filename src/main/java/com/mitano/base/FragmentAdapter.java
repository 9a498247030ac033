/*
 * Keeps fragments and their titles in two lists filled together, so index i of each belongs to the
 * same page. The pager asks for getItem, getCount and getPageTitle by position; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page in view reaches onResume, which is where
 * BaseFragment loads its data. On each update pass startUpdate sets how many pages the pager keeps
 * beside the current one.
 */
package com.mitano.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments for a ViewPager. Only the shown fragment is resumed; in lazy mode the pager
 * keeps one page on each side, otherwise it keeps every page.
 */
public class FragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();
    private boolean lazyMode = true;

    public FragmentAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public FragmentAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public FragmentAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Null for a page added without a title.
        return titles.get(position);
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(F fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /** The position of the first fragment of the class, or -1. */
    public int getFragmentIndex(Class<?> clazz) {
        if (clazz == null) {
            return -1;
        }
        for (int i = 0; i < fragments.size(); i++) {
            // Compares class names, so only the exact class matches, not a subclass; the first
            // match wins.
            if (clazz.getName().equals(fragments.get(i).getClass().getName())) {
                return i;
            }
        }
        return -1;
    }

    public void setLazyMode(boolean lazy) {
        lazyMode = lazy;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if (container instanceof ViewPager) {
            ((ViewPager) container).setOffscreenPageLimit(lazyMode ? 1 : Math.max(1, getCount()));
        }
    }
}
