/*
 * Shows search results for a keyword as eleven tabs in a swipeable pager, each backed by a
 * fragment built with its tab title and the keyword from the SearchName extra. initView wires the
 * views and creates the pager adapter, and initData, which needs that adapter, creates the
 * fragments and binds the tab strip. A new search from the field or the title-bar right button
 * saves the keyword to SEARCH_HISTORY in the same comma-joined form the entry screen reads. It
 * then posts a SearchEvent on the default EventBus instead of rebuilding the fragments.
 */
package com.mitano.knowledgemesh.ui.activity;

import com.mitano.base.FragmentAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.widget.layout.NestedViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;

import com.mitano.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import com.mitano.knowledgemesh.other.EmojiInputFilter;
import com.mitano.knowledgemesh.other.SearchEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import com.mitano.knowledgemesh.ui.fragment.ComprehensiveResultFragment;
import com.mitano.knowledgemesh.ui.fragment.ListResultFragment;
import com.mitano.knowledgemesh.ui.fragment.ReportResultFragment;
import com.mitano.knowledgemesh.ui.fragment.ScholarResultFragment;

public class SearchResultActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * Extra key under which start passes the fragment class.
     */
    public static final String FRAGMENT_CLASS_EXTRA = "fragmentClass";

    public TextView keywordView;
    public SlidingTabLayout tabLayout;
    public NestedViewPager viewPager;
    public FragmentAdapter pagerAdapter;
    public List<String> searchHistory;
    public String keyword;
    public List<String> tabTitles;

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context, so the flag is added only in that case. No SearchName extra is set here.
     */
    public static void start(Context context, Class fragmentClass) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(FRAGMENT_CLASS_EXTRA, fragmentClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_activity;
    }

    @Override
    public void initView() {
        keywordView = findViewById(R.id.search_tv);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_pager);
        // Null when the activity was opened through start, which sets no SearchName.
        keyword = getIntent().getStringExtra("SearchName");
        pagerAdapter = new FragmentAdapter<>(this);
        pagerAdapter.setLazyMode(true);
        keywordView.setOnEditorActionListener(this);
        keywordView.setFilters(new InputFilter[]{new EmojiInputFilter()});
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs hides the soft keyboard.
                hideKeyboard(viewPager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // Titles act both as the dispatch key below and as the tab labels, so renaming one here
        // changes which fragment type it gets.
        tabTitles = new LinkedList<>(Arrays.asList("综合", "论文", "资讯", "专著", "会议", "课程", "行业报告", "学者", "期刊", "机构", "名录"));
        for (int i = 0; i < tabTitles.size(); i++) {
            if ("综合".equals(tabTitles.get(i))) {
                pagerAdapter.addFragment(ComprehensiveResultFragment.newInstance(tabTitles.get(i), keyword), tabTitles.get(i));
            } else if ("论文".equals(tabTitles.get(i)) || "资讯".equals(tabTitles.get(i)) || "专著".equals(tabTitles.get(i)) || "会议".equals(tabTitles.get(i)) || "课程".equals(tabTitles.get(i))) {
                pagerAdapter.addFragment(ListResultFragment.newInstance(tabTitles.get(i), keyword));
            } else if ("行业报告".equals(tabTitles.get(i))) {
                pagerAdapter.addFragment(ReportResultFragment.newInstance(tabTitles.get(i), keyword));
            } else {
                // Every remaining title (学者, 期刊, 机构, 名录) falls through to ScholarResultFragment.
                pagerAdapter.addFragment(ScholarResultFragment.newInstance(tabTitles.get(i), keyword), tabTitles.get(i));
            }
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        // Labels come from tabTitles, not from addFragment, so all eleven tabs are named whichever
        // addFragment overload was used.
        tabLayout.setViewPager(viewPager, tabTitles.toArray(new String[0]));
        viewPager.setCurrentItem(0);
        // A null keyword is shown as an empty field.
        keywordView.setText(TextUtils.isEmpty(keyword) ? "" : keyword);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Saved first, and saveSearchHistory skips blank text itself. Unlike the entry screen,
            // the keyword here is the trimmed field text.
            saveSearchHistory(keywordView.getText().toString().trim());
            keyword = keywordView.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                toast("请输入搜索内容");
            } else {
                hideKeyboard(keywordView);
                // The fragments keep the keyword they were created with; the new one goes out as a
                // SearchEvent for subscribers on the default bus.
                EventBus.getDefault().post(new SearchEvent(keyword));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        saveSearchHistory(keywordView.getText().toString().trim());
        keyword = keywordView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            toast("请输入搜索内容");
        } else {
            hideKeyboard(keywordView);
            EventBus.getDefault().post(new SearchEvent(keyword));
        }
    }

    /**
     * 保存记录
     */
    public final void saveSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Same storage format as the entry screen: e.g. stored "b,a," plus a becomes "a,b,", and
        // an eleventh distinct keyword pushes out the oldest.
        searchHistory = new ArrayList<>(Arrays.asList(SPUtils.getInstance().getString("SEARCH_HISTORY", "").split(",")));

        if (!searchHistory.isEmpty()) {
            for (int i = 0; i < searchHistory.size(); i++) {
                if (keyword.equals(searchHistory.get(i))) {
                    searchHistory.remove(i);
                    break;
                }
            }
            // 添加到集合的首位
            searchHistory.add(0, keyword);

            // 历史记录缓存条目控制
            if (searchHistory.size() > 10) {
                searchHistory.remove(searchHistory.size() - 1);
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < searchHistory.size(); i++) {
                stringBuilder.append(searchHistory.get(i) + ",");
            }
            SPUtils.getInstance().put("SEARCH_HISTORY", stringBuilder.toString());
        } else {
            keyword += ",";
            SPUtils.getInstance().put("SEARCH_HISTORY", keyword);
        }
    }

    /**
     * Static accessor for the pager of the given instance.
     */
    public static NestedViewPager getViewPager(SearchResultActivity activity) {
        return activity.viewPager;
    }

    public void setCurrentItem(String title) {
        // Works only after initData has filled tabTitles; a title not in the list gives -1, which
        // is passed on to the pager as is.
        int position = tabTitles.indexOf(title);
        viewPager.setCurrentItem(position);
    }
}
