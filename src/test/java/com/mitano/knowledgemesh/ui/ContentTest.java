/*
 * Drives the content list screens under Robolectric against the Backend test server, through the
 * screens' own views and listeners. The tests check page sizes before and after load more, keyword
 * search, classification filters picked from a popup, tab switching and empty-state hints. They
 * also check that tapping a row starts BrowserActivity with a detail address, or for contributions
 * shows a web dialog. The static helpers find the list, force a layout so rows exist, and read
 * titles, tabs, popup rows and started intents. Two tests point EasyConfig at a "missing/" path on
 * the server so that requests fail, then check that paging still behaves.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.http.EasyConfig;
import com.mitano.base.BaseAdapter;
import com.mitano.base.FragmentAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.other.ApiConfig;
import com.mitano.knowledgemesh.ui.activity.BookMallActivity;
import com.mitano.knowledgemesh.ui.activity.BrowserActivity;
import com.mitano.knowledgemesh.ui.activity.EducationalTrainingActivity;
import com.mitano.knowledgemesh.ui.activity.HomeContributeActivity;
import com.mitano.knowledgemesh.ui.activity.IndustrialReportActivity;
import com.mitano.knowledgemesh.ui.activity.InformationListActivity;
import com.mitano.knowledgemesh.ui.activity.MeetingListActivity;
import com.mitano.knowledgemesh.ui.activity.ThesisListActivity;
import com.mitano.knowledgemesh.ui.activity.TreatiseListActivity;
import com.mitano.knowledgemesh.widget.BrowserView;
import com.mitano.knowledgemesh.widget.StatusLayout;
import com.mitano.widget.layout.NestedViewPager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Backend;

/** The content lists: books, papers, monographs, information, industry reports, training, contributions. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /** The screen's list. */
    static RecyclerView list(Activity activity) {
        // Every screen read through this helper must use the recycler_list id; the book mall is
        // read through getRecyclerView instead.
        return activity.findViewById(R.id.recycler_list);
    }

    /**
     * The cast assumes the list's adapter is a BaseAdapter, whose getCount is the number of rows
     * loaded so far.
     */
    static BaseAdapter<?> adapter(RecyclerView list) {
        return (BaseAdapter<?>) list.getAdapter();
    }

    /** Lays the list out so that its rows exist, and returns the titles it shows. */
    static List<String> titles(RecyclerView list) {
        // Robolectric creates no row views until the list is measured and laid out. The 100,000 px
        // exact height is tall enough that every loaded row, such as 23 books, is laid out and not
        // only the first few.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100_000);
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so the result holds the rows that fit in the forced
        // height, in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must contain tv_content_title; a row without it makes findViewById return
            // null and the cast call throw.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content_title)).getText().toString());
        }
        return titles;
    }

    /** The titles that the tab at that position shows; none before its view exists. */
    static List<String> tabTitles(FragmentActivity activity, int position) {
        NestedViewPager pager = activity.findViewById(R.id.vp_pager);
        // getItem returns the page fragment held by the pager's adapter; its view is null until
        // the pager has created that tab.
        Fragment fragment = ((FragmentAdapter<?>) pager.getAdapter()).getItem(position);
        // Returning an empty list instead of throwing lets an await on size() keep polling until
        // the tab's view and rows appear.
        return fragment.getView() == null ? new ArrayList<>()
                : titles(fragment.requireView().findViewById(R.id.rv_page_list));
    }

    /** The row of the latest popup that shows this text. */
    static View popupRow(String text) {
        // The popup is the latest PopupWindow known to the shadow application, which the screens
        // open from select_bg.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws IndexOutOfBoundsException when no row shows the text, which fails the
        // test.
        return found.get(0);
    }

    /** Taps the row at that position and returns the address that the browser was started with. */
    static String openRow(Activity activity, int position) {
        // The titles are discarded; the call only lays the list out so that getChildAt(position)
        // is not null.
        titles(list(activity));
        list(activity).getChildAt(position).performClick();
        // getNextStartedActivity consumes the intent, and is null when the tap started nothing,
        // which makes the next line throw.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        return browser.getStringExtra("url");
    }

    /** Whether a view of the screen shows this text (the title bar's title, for one). */
    static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searching from the decor view also covers the title bar, not only the content view.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void loadMore(Activity activity) {
        ((OnLoadMoreListener) activity).onLoadMore((RefreshLayout) activity.findViewById(R.id.refresh_layout));
    }

    @Test
    public void theBookMallPagesSearchesAndOpensABook() {
        BookMallActivity activity = Robolectric.buildActivity(BookMallActivity.class).setup().get();
        // The first page holds 20 books and load more adds 3 (23 − 20), after which the adapter
        // reports the last page.
        await(() -> activity.getAdapter().getCount() == 20);
        activity.onLoadMore(activity.getRefreshLayout());
        await(() -> activity.getAdapter().getCount() == 23);
        assertTrue(activity.getAdapter().isLastPage());

        // The keyword matches one seeded book, B003, so the list drops to a single row.
        activity.getSearchEditText().setText("知识图谱");
        activity.findViewById(R.id.search_button).performClick();
        await(() -> activity.getAdapter().getCount() == 1);
        assertEquals("深度学习与知识图谱", titles(activity.getRecyclerView()).get(0));
        assertTrue(openRow(activity, 0).endsWith("bookDetails?out=android&id=B003"));
    }

    @Test
    public void aBookSearchWithoutResultsSaysSo() {
        BookMallActivity activity = Robolectric.buildActivity(BookMallActivity.class).setup().get();
        await(() -> activity.getAdapter().getCount() == 20);
        activity.getSearchEditText().setText("不存在的书");
        activity.findViewById(R.id.search_button).performClick();
        await(() -> activity.getAdapter().getCount() == 0);
        // An empty search shows the book-specific no-data hint and hides the list.
        assertEquals(activity.getString(R.string.status_book_no_data), activity.getStatusLayout().getHint().toString());
        assertEquals(View.GONE, activity.getRecyclerView().getVisibility());
    }

    @Test
    public void thePapersShowColumnsCountsAndTheChosenClassification() {
        ThesisListActivity activity = Robolectric.buildActivity(ThesisListActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tabs and the total "共5条" appear only once the columns and counts have loaded, so both
        // are awaited together.
        await(() -> tabs.getTabCount() == 3 && text(activity, R.id.thesis_num).equals("共5条"));
        assertEquals("会议论文", tabs.getTitleView(1).getText().toString());
        await(() -> tabTitles(activity, 0).size() == 5);

        // Opening the classification popup also shows the mask layer over the screen.
        activity.findViewById(R.id.select_bg).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mask_layer).getVisibility());
        popupRow("工业技术").performClick();
        // Choosing a classification reloads both the total (5 to 2) and the first tab's rows.
        await(() -> text(activity, R.id.thesis_num).equals("共2条") && tabTitles(activity, 0).size() == 2);
        assertEquals("工业技术", text(activity, R.id.all_bank));
        assertEquals("工业技术研究论文 2", tabTitles(activity, 0).get(0));

        ((View) tabs.getTitleView(1).getParent()).performClick();
        // The second tab is loaded with the classification still applied, giving 1 row.
        await(() -> text(activity, R.id.thesis_num).equals("共1条") && tabTitles(activity, 1).size() == 1);
        assertEquals("工业技术研究论文 8", tabTitles(activity, 1).get(0));
    }

    @Test
    public void theMonographsPageFilterAndOpen() {
        TreatiseListActivity activity = Robolectric.buildActivity(TreatiseListActivity.class).setup().get();
        // The monographs total is 21: 20 on the first page and 1 more after load more.
        await(() -> adapter(list(activity)).getCount() == 20);
        assertEquals("学术专著", activity.getTitle().toString());
        assertEquals("共21条", text(activity, R.id.treatise_num));
        loadMore(activity);
        await(() -> adapter(list(activity)).getCount() == 21);

        activity.findViewById(R.id.select_bg).performClick();
        popupRow("工业技术").performClick();
        // The filter replaces all 21 rows with the 7 of that classification, and the total text
        // follows.
        await(() -> adapter(list(activity)).getCount() == 7);
        assertEquals("共7条", text(activity, R.id.treatise_num));
        assertEquals("工业技术专著 2", titles(list(activity)).get(0));
        // Monograph details open with type=4.
        assertTrue(openRow(activity, 0).endsWith("concentrationDetails?id=M002&out=android&type=4"));
    }

    @Test
    public void theInformationListPagesFiltersAndOpens() {
        InformationListActivity activity = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        // The information total is 22, loaded as 20 then 2.
        await(() -> adapter(list(activity)).getCount() == 20);
        assertEquals("学术资讯", activity.getTitle().toString());
        assertEquals("共22条", text(activity, R.id.treatise_num));
        loadMore(activity);
        await(() -> adapter(list(activity)).getCount() == 22);

        activity.findViewById(R.id.select_bg).performClick();
        popupRow("政策解读").performClick();
        await(() -> adapter(list(activity)).getCount() == 8);
        assertEquals("学术资讯第 1 期：政策解读", titles(list(activity)).get(0));
        // Information details open with type=1.
        assertTrue(openRow(activity, 0).endsWith("msgDetails?id=I001&out=android&type=1"));
    }

    @Test
    public void theIndustryReportsListReportsAndTheirPublishers() {
        IndustrialReportActivity activity = Robolectric.buildActivity(IndustrialReportActivity.class).setup().get();
        // This screen's title is the fixed text checked here, while the tab title names the
        // publishers' tab.
        assertEquals("知识网商", activity.getTitle().toString());
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("发布机构", tabs.getTitleView(1).getText().toString());
        // Tab 0 lists reports and tab 1 lists publishing organisations.
        await(() -> tabTitles(activity, 0).size() == 5);
        assertEquals("2024 年中国新能源行业研究报告", tabTitles(activity, 0).get(0));

        ((View) tabs.getTitleView(1).getParent()).performClick();
        await(() -> tabTitles(activity, 1).size() == 2);
        assertEquals("行研机构", tabTitles(activity, 1).get(0));
    }

    @Test
    public void theTrainingCoursesPageAndOpen() {
        EducationalTrainingActivity activity = Robolectric.buildActivity(EducationalTrainingActivity.class).setup().get();
        await(() -> adapter(list(activity)).getCount() == 20);
        loadMore(activity);
        await(() -> adapter(list(activity)).getCount() == 21);
        assertEquals("科研能力提升课程 1", titles(list(activity)).get(0));
        // Course details carry both a course id and a goods id, with type=9.
        assertTrue(openRow(activity, 0).endsWith("courseDetails?id=C001&goodsId=G001&out=android&type=9"));
    }

    @Test
    public void noTrainingCoursesSaySo() {
        // Clearing the store's trainings list before the screen is built makes its first load
        // return no rows.
        Backend.get().store.list("trainings").clear();
        EducationalTrainingActivity activity = Robolectric.buildActivity(EducationalTrainingActivity.class).setup().get();
        StatusLayout status = activity.getStatusLayout();
        // The hint is awaited because it is set only after the empty response arrives.
        await(() -> status.getHint() != null);
        assertEquals(activity.getString(R.string.status_course_no_data), status.getHint().toString());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void theContributionsPageAndOpenInAWebDialog() {
        HomeContributeActivity activity = Robolectric.buildActivity(HomeContributeActivity.class).setup().get();
        // The contributions screen already holds 21 rows after its first load, and load more
        // brings 22.
        await(() -> adapter(list(activity)).getCount() == 21);
        assertEquals("投稿", activity.getTitle().toString());
        loadMore(activity);
        await(() -> adapter(list(activity)).getCount() == 22);

        // Lays the list out so that child 0 exists before it is tapped.
        titles(list(activity));
        list(activity).getChildAt(0).performClick();
        // A contribution row opens a Dialog with a BrowserView instead of starting
        // BrowserActivity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        BrowserView page = dialog.findViewById(R.id.wv_web_dialog);
        // The loaded address is getHostUrlTSG() plus the row's prid and the "#/manage/author"
        // route.
        assertEquals(ApiConfig.getHostUrlTSG() + "?prid=J001#/manage/author", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void listsWhoseColumnsFailedToLoadSurviveLoadMore() {
        // Every request to the "missing/" path fails, including the column requests these three
        // screens make when they open.
        EasyConfig.getInstance().setServer(Backend.get().url() + "missing/");
        for (Class<? extends Activity> screen : Arrays.asList(InformationListActivity.class, TreatiseListActivity.class, MeetingListActivity.class)) {
            // Resetting toasts makes the await below wait for this screen's error toast, not the
            // previous screen's.
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            loadMore(activity);
            // Load more after the failed start must add no rows and must not throw.
            assertEquals(0, adapter(list(activity)).getCount());
        }
    }

    @Test
    public void aFailedRefreshKeepsTheNextPage() {
        BookMallActivity activity = Robolectric.buildActivity(BookMallActivity.class).setup().get();
        await(() -> activity.getAdapter().getCount() == 20);
        // Only the refresh fails; the server is pointed back at ApiConfig.getHostUrl() before
        // loading more.
        EasyConfig.getInstance().setServer(Backend.get().url() + "missing/");
        activity.onRefresh(activity.getRefreshLayout());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        EasyConfig.getInstance().setServer(ApiConfig.getHostUrl());
        activity.onLoadMore(activity.getRefreshLayout());
        // Reaching 23 shows that load more fetched the second page, so the failed refresh left the
        // next page to load unchanged.
        await(() -> activity.getAdapter().getCount() == 23);
    }
}
