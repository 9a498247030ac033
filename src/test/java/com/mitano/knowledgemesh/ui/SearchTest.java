/*
 * Robolectric tests drive the search screen and the tabbed result screen through their views: a
 * keyword is typed and sent with the keyboard's search action, and the tests check the intent that
 * starts the result screen, the comma-separated SEARCH_HISTORY preference and the tags built from
 * it. The result helpers work as a chain. results builds the screen from an intent carrying the
 * keyword. shownCount selects a tab and polls with await until that page has rows or shows its
 * empty hint. firstTitle lays out the page's list so that its first row exists and can be read.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.SearchActivity;
import com.mitano.knowledgemesh.ui.activity.SearchResultActivity;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.mitano.knowledgemesh.widget.flow.FlowTagLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search: the keyword and its history, and the tabbed results against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The result screen for the keyword, as the search screen starts it. */
    private static SearchResultActivity results(String keyword) {
        // The keyword travels under the same "SearchName" extra that the first test finds on the
        // intent the search screen starts, so this opens the result screen as a real search would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("SearchName", keyword);
        // setup() takes the activity through create, start and resume, so its views and first page
        // exist before a test reads them.
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Fragment page) {
        // requireView throws while the fragment has no view, so callers must check getView()
        // first, as shownCount's wait does.
        return page.requireView().findViewById(R.id.recycler_list);
    }

    /** Shows the tab and waits until its page has loaded: items, or the empty hint. */
    private static int shownCount(SearchResultActivity activity, int tab) {
        // Selecting the tab is what makes the pager create and load that page; the adapter is
        // asked for it only afterwards.
        activity.viewPager.setCurrentItem(tab);
        Fragment page = (Fragment) activity.pagerAdapter.getItem(tab);
        // getView() is tested first so that list(page) cannot throw on a page that is not built
        // yet; the StatusLayout branch lets a tab with no results end the wait too, for example
        // 会议, which returns 0.
        await(() -> page.getView() != null && (list(page).getAdapter().getItemCount() > 0
                || ((StatusLayout) page.requireView().findViewById(R.id.hl_status_hint)).isShow()));
        return list(page).getAdapter().getItemCount();
    }

    private static String firstTitle(SearchResultActivity activity, int tab) {
        RecyclerView list = list((Fragment) activity.pagerAdapter.getItem(tab));
        // A RecyclerView creates its row views only during layout, so getChildAt(0) would be null
        // without this measure and layout; 1000 by 2000 pixels leaves room for at least the first
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_search_result_title)).getText().toString();
    }

    @Test
    public void searchingAKeywordOpensTheResultsAndKeepsItInTheHistory() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.search_tv);
        // Setting the text and firing IME_ACTION_SEARCH together act like the keyboard's search
        // key.
        search.setText("learning");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("learning", started.getStringExtra("SearchName"));
        // The history is stored newest first, with a comma after each entry, so the new keyword is
        // the prefix "learning,".
        assertTrue(SPUtils.getInstance().getString("SEARCH_HISTORY").startsWith("learning,"));
        FlowTagLayout tags = activity.findViewById(R.id.flow_layout);
        // The first tag is the newest entry, which matches that stored order.
        assertEquals("learning", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history_ll).getVisibility());
    }

    @Test
    public void aHistoryTagSearchesAgainAndTheHistoryCanBeCleared() {
        // The history is seeded before the activity is built because the tags are made during
        // setup. The trailing comma yields no extra tag, so the count is 2.
        SPUtils.getInstance().put("SEARCH_HISTORY", "soil,learning,");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FlowTagLayout tags = activity.findViewById(R.id.flow_layout);
        assertEquals(2, tags.getChildCount());

        // Child 1 is the second stored entry, "learning", so clicking it starts a new search for
        // that word.
        tags.getChildAt(1).performClick();
        assertEquals("learning", shadowOf(activity).getNextStartedActivity().getStringExtra("SearchName"));

        activity.findViewById(R.id.clear_history).performClick();
        // Clearing needs confirmation; the latest dialog is the one the clear_history click
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_confirm).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.history_ll).getVisibility());
        assertEquals("", SPUtils.getInstance().getString("SEARCH_HISTORY"));
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_tv)).setText("  ");
        // The right view of the title bar acts as the search button here; a keyword of only spaces
        // gets the prompt toast, starts nothing and writes no history.
        activity.getTitleBar().getRightView().performClick();

        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", SPUtils.getInstance().getString("SEARCH_HISTORY"));
    }

    @Test
    public void eachTabListsItsResults() {
        SearchResultActivity activity = results("learning");
        // The result screen copies the keyword from its intent into its own search box.
        assertEquals("learning", ((TextView) activity.findViewById(R.id.search_tv)).getText().toString());

        // 综合: the articles of every kind, grouped by kind.
        assertEquals(4, shownCount(activity, 0));
        assertEquals("Deep learning for crop yield prediction", firstTitle(activity, 0));
        // 论文, 资讯, 专著, 会议, 课程, 行业报告, 学者, 期刊, 机构, 名录
        int[] counts = {1, 1, 1, 0, 1, 1, 1, 1, 0, 2};
        String[] firstTitles = {"Deep learning for crop yield prediction", "University opens a machine learning lab",
                "Learning theory: a monograph", null, "Online course: reinforcement learning",
                "Industry report on learning technology 2024", "Li Wei", "Journal of Learning Sciences", null, "Li Wei"};
        // Tabs 1 to 10 follow the 综合 tab, so the screen has 11 tabs.
        for (int tab = 1; tab < 11; tab++) {
            // The tab's title is the assertion message, so a failure names the tab.
            assertEquals(activity.tabTitles.get(tab), counts[tab - 1], shownCount(activity, tab));
            if (firstTitles[tab - 1] != null) {
                assertEquals(firstTitles[tab - 1], firstTitle(activity, tab));
            }
        }
    }

    @Test
    public void searchingAgainReloadsShownAndLaterTabs() {
        SearchResultActivity activity = results("learning");
        assertEquals(4, shownCount(activity, 0));

        EditText search = activity.findViewById(R.id.search_tv);
        search.setText("soil");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends when tab 0 goes from 4 rows to the 2 rows found for "soil", which shows
        // that the tab already on screen reloaded.
        await(() -> list((Fragment) activity.pagerAdapter.getItem(0)).getAdapter().getItemCount() == 2);
        assertEquals("Soil carbon under no-till farming", firstTitle(activity, 0));
        assertTrue(SPUtils.getInstance().getString("SEARCH_HISTORY").startsWith("soil,"));

        // 机构 had not been made yet: it searches the new keyword too.
        assertEquals(1, shownCount(activity, 9));
        // With "learning" this tab listed nothing (counts[8] = 0 in eachTabListsItsResults), so a
        // row here shows the page was loaded with "soil".
        assertEquals("Institute of Soil Research", firstTitle(activity, 9));
    }
}
