/*
 * Robolectric tests for the signed-in user's course list, bookshelf and collections screens. Each
 * test signs in through TestSupport, builds the activity through its full lifecycle, and then
 * polls with await, because the lists fill only after asynchronous requests to the test backend.
 * Row and tab titles are read through ContentTest's helpers. Tabs are switched by clicking each
 * tab title's parent view. tabView reaches a tab's fragment view through the pager's
 * FragmentAdapter, and that view stays null until the page has been created.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static com.mitano.knowledgemesh.ui.ContentTest.openRow;
import static com.mitano.knowledgemesh.ui.ContentTest.shows;
import static com.mitano.knowledgemesh.ui.ContentTest.tabTitles;
import static com.mitano.knowledgemesh.ui.ContentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.mitano.base.FragmentAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.MyBookActivity;
import com.mitano.knowledgemesh.ui.activity.MyCollectActivity;
import com.mitano.knowledgemesh.ui.activity.MyCourseActivity;
import com.mitano.knowledgemesh.ui.activity.ThesisListActivity;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.mitano.widget.layout.NestedViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** My courses, my bookshelf and my collections. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @Test
    public void myCoursesListMineAndOpenOne() {
        signIn();
        MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        // The adapter is filled by an asynchronous load, so the assertions wait until it holds the
        // signed-in user's two courses.
        await(() -> activity.adapter.getCount() == 2);
        assertTrue(shows(activity, "我的课程"));
        assertEquals(Arrays.asList("科研能力提升课程 1", "科研能力提升课程 2"), titles(activity.recyclerView));
        // openRow opens the second row (index 1) and returns the address it opened; only its
        // ending is compared, so any base path passes as long as the query carries the course id,
        // goods id, client marker and type.
        assertTrue(openRow(activity, 1).endsWith("courseDetails?id=C002&goodsId=G002&out=android&type=9"));
    }

    @Test
    public void myCoursesAskForASignIn() {
        // No signIn here, so the screen is expected to refuse the load with the "please sign in
        // first" toast. await covers the toast appearing only after the asynchronous check.
        Robolectric.buildActivity(MyCourseActivity.class).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myBookshelfListsMyGoodsByType() {
        signIn();
        MyBookActivity activity = Robolectric.buildActivity(MyBookActivity.class).setup().get();
        assertEquals("我的书架", activity.getTitle().toString());
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab titles are set at setup, before any data arrives, so the third title can be checked
        // at once.
        assertEquals("会议论文", tabs.getTitleView(2).getText().toString());
        // Only the first tab's page is loaded at start; it holds two goods and the second is
        // compared.
        await(() -> tabTitles(activity, 0).size() == 2);
        assertEquals("深度学习与知识图谱", tabTitles(activity, 0).get(1));

        ((View) tabs.getTitleView(1).getParent()).performClick();
        await(() -> tabTitles(activity, 1).size() == 1);
        assertEquals("2024 年中国人工智能行业研究报告", tabTitles(activity, 1).get(0));

        ((View) tabs.getTitleView(2).getParent()).performClick();
        // The third tab has no goods, so the test waits for two things: its fragment view, which
        // exists only once the page is shown, and the StatusLayout hint, which is set only after
        // the empty response.
        await(() -> tabView(activity, 2) != null
                && ((StatusLayout) tabView(activity, 2).findViewById(R.id.hl_page_hint)).getHint() != null);
        StatusLayout status = tabView(activity, 2).findViewById(R.id.hl_page_hint);
        assertEquals(activity.getString(R.string.status_layout_no_data), status.getHint().toString());
    }

    @Test
    public void myCollectionsListEachKindInItsTab() {
        signIn();
        MyCollectActivity.start(RuntimeEnvironment.getApplication(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), started.getComponent().getClassName());
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class, started).setup().get();
        assertTrue(shows(activity, "我的收藏"));

        SlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> expected = Arrays.asList("学术资讯第 1 期：政策解读", "自然科学总论研究论文 1",
                "2030 年材料科学前沿学术研讨会", "科研能力提升课程 4", "自然科学总论专著 1",
                "学术图书第 5 册：计算机科学导论", "2024 年中国新能源行业研究报告");
        // Tab i is expected to list exactly one item, expected.get(i), so the list's order must
        // match the tab order.
        for (int i = 0; i < expected.size(); i++) {
            ((View) tabs.getTitleView(i).getParent()).performClick();
            // The lambdas below need an effectively final copy of the loop index.
            int position = i;
            if (i == 2) {
                // The meeting tab shows meeting rows.
                await(() -> tabView(activity, position) != null && MeetingTest.titles(
                        tabView(activity, position).findViewById(R.id.rv_page_list)).size() == 1);
                // Meeting rows are laid out differently, so their titles come from
                // MeetingTest.titles on the page's list rather than from tabTitles.
                assertEquals(expected.get(i), MeetingTest.titles(
                        tabView(activity, i).findViewById(R.id.rv_page_list)).get(0));
            } else {
                await(() -> tabTitles(activity, position).size() == 1);
                assertEquals(expected.get(i), tabTitles(activity, i).get(0));
            }
        }
    }

    @Test
    public void thePaperListStartOpensThePaperList() {
        // Only the launched intent is checked; no screen is built and no sign-in is needed.
        ThesisListActivity.start(RuntimeEnvironment.getApplication(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ThesisListActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The view of the tab at that position (or null before it exists). */
    private static View tabView(FragmentActivity activity, int position) {
        // getItem returns the adapter's fragment for that position, and getView returns null until
        // that fragment has created its view.
        NestedViewPager pager = activity.findViewById(R.id.vp_pager);
        return ((FragmentAdapter<?>) pager.getAdapter()).getItem(position).getView();
    }
}
