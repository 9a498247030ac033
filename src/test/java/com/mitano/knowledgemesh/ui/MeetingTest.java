/*
 * Tests the meeting screens against data in the `Backend` store. The meeting list is covered for
 * paging, opening a meeting and its type, time and region filters. The status-tab screen and the
 * signed-in "my meetings" screen are covered too. Lists fill asynchronously, so each test waits on
 * `await` for an item count before reading rows. The `titles` helper lays out a RecyclerView so
 * its rows exist and then reads each row's title, and `tabTitles` uses it for the page behind a
 * tab. The filter popups are found through Robolectric's latest popup window.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.mitano.base.FragmentAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.ApplyMeetingActivity;
import com.mitano.knowledgemesh.ui.activity.BrowserActivity;
import com.mitano.knowledgemesh.ui.activity.MeetingListActivity;
import com.mitano.knowledgemesh.ui.activity.MyMeetingActivity;
import com.mitano.widget.layout.NestedViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import server.Backend;

/** Meetings: the filtered meeting list, the meeting tabs and my meetings. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    /** Lays the list out so that its rows exist, and returns the titles it shows. */
    static List<String> titles(RecyclerView list) {
        // The 100000-pixel height leaves room for every row, so the list builds a child for each
        // item, here 23 at most. With a short height only the visible rows would exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100_000);
        List<String> titles = new ArrayList<>();
        // Children come back in layout order, so index 0 is the first item shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_meeting_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Searches the latest popup's content for views showing this text and returns the first match.
     * If no view matches, get(0) throws IndexOutOfBoundsException and the test fails there.
     */
    private static View popupRow(String text) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void theMeetingListPagesAndOpensAMeeting() {
        MeetingListActivity activity = Robolectric.buildActivity(MeetingListActivity.class).setup().get();
        // The first page holds 20 meetings.
        await(() -> activity.adapter.getCount() == 20);
        assertEquals("学术会议", activity.getTitle().toString());
        assertEquals("学术前沿系列讲座（线上）", titles(activity.recyclerView).get(0));

        // Calling onLoadMore directly fetches the next page, as a pull-up would. The three
        // remaining meetings bring the total to 23 and mark the last page.
        activity.onLoadMore(activity.refreshLayout);
        await(() -> activity.adapter.getCount() == 23);
        assertTrue(activity.adapter.isLastPage());

        assertEquals(23, titles(activity.recyclerView).size());
        // Row 1 is meeting 5001, and its link carries both the meeting id and goods id 7001.
        activity.recyclerView.getChildAt(1).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url"), browser.getStringExtra("url")
                .endsWith("meetingDetails?id=5001&goodsId=7001&open=1&out=android&type=8"));
    }

    @Test
    public void theFiltersNarrowTheMeetingList() {
        // The added meeting starts three days from now, so it is the one meeting inside the
        // one-week time filter.
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.DAY_OF_MONTH, 3);
        JsonObject meeting = new JsonObject();
        meeting.addProperty("id", "6001");
        meeting.addProperty("goodsId", "8001");
        meeting.addProperty("channelId1", "9");
        meeting.addProperty("title", "Next week's workshop");
        // In the pattern, the digits and colons of "09:00:00" are literal text, so only the date
        // part varies. Locale.ROOT keeps the digits ASCII.
        meeting.addProperty("beginTime", new SimpleDateFormat("yyyy-MM-dd 09:00:00", Locale.ROOT).format(soon.getTime()));
        meeting.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd 17:00:00", Locale.ROOT).format(soon.getTime()));
        // Type 1 is the value that the online filter keeps, as the loop below checks.
        meeting.addProperty("meetingType", 1);
        meeting.addProperty("open", "1");
        meeting.addProperty("price", "0.00");
        // The meeting is added to the store's list before the screen is built, so the first load
        // sees it.
        Backend.get().store.list("meetings").add(meeting);
        MeetingListActivity activity = Robolectric.buildActivity(MeetingListActivity.class).setup().get();
        await(() -> activity.adapter.getCount() == 20);

        activity.findViewById(R.id.type_bg).performClick();
        // A dim mask covers the list while a filter popup is open, and it hides again after a
        // choice.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mask_layer).getVisibility());
        popupRow("线上会议").performClick();
        // The online filter leaves 7 meetings, the added one among them.
        await(() -> activity.adapter.getCount() == 7);
        assertEquals(View.GONE, activity.findViewById(R.id.mask_layer).getVisibility());
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            assertEquals(Integer.valueOf(1), activity.adapter.getItem(i).getMeetingType());
        }

        activity.findViewById(R.id.time_bg).performClick();
        popupRow("一周内").performClick();
        // Online meetings within a week match only the added meeting.
        await(() -> activity.adapter.getCount() == 1);
        assertEquals("Next week's workshop", titles(activity.recyclerView).get(0));

        activity.findViewById(R.id.time_bg).performClick();
        popupRow("不限").performClick();
        await(() -> activity.adapter.getCount() == 7);
        activity.findViewById(R.id.type_bg).performClick();
        popupRow("线下会议").performClick();
        // Clearing the time filter brings back 7 online meetings, and the offline filter gives 17;
        // together 24, the 23 listed before plus the added one.
        await(() -> activity.adapter.getCount() == 17);
        activity.findViewById(R.id.site_bg).performClick();
        // The region popup takes a province first and then a city, both picked from the same
        // latest popup.
        popupRow("广东省").performClick();
        popupRow("深圳市").performClick();
        // Checking the city as well as the count makes the wait pass only once the city-filtered
        // result has arrived.
        await(() -> activity.adapter.getCount() == 1 && "深圳市".equals(activity.adapter.getItem(0).getCity()));
        assertEquals("2030 年计算语言学学术研讨会", titles(activity.recyclerView).get(0));
    }

    @Test
    public void anEmptyMeetingListSaysSo() {
        // Emptying the store's meeting list before the build makes the first load return nothing.
        Backend.get().store.list("meetings").clear();
        MeetingListActivity activity = Robolectric.buildActivity(MeetingListActivity.class).setup().get();
        await(() -> activity.getStatusLayout().getHint() != null);
        // The empty list shows the meeting-specific hint from the string resources and hides the
        // list.
        assertEquals(activity.getString(R.string.status_meeting_no_data), activity.getStatusLayout().getHint().toString());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    @Test
    public void theMeetingTabsListMeetingsByState() {
        ApplyMeetingActivity activity = Robolectric.buildActivity(ApplyMeetingActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("全部", tabs.getTitleView(0).getText().toString());
        assertEquals("未开始", tabs.getTitleView(1).getText().toString());
        assertEquals("会议中", tabs.getTitleView(2).getText().toString());
        // The "全部" tab lists the first page of 20 meetings.
        await(() -> tabTitles(activity, 0).size() == 20);

        ((View) tabs.getTitleView(2).getParent()).performClick();
        // Clicking the parent of the tab's title view switches the page. The fragment's view
        // exists only after that, so the test waits for the one meeting in progress.
        await(() -> tabTitles(activity, 2).size() == 1);
        assertEquals("学术前沿系列讲座（线上）", tabTitles(activity, 2).get(0));
    }

    @Test
    public void myMeetingsListWhatIAttendAndSignedUpFor() {
        // The added member record links user 1001 to meeting 5003 with status 0, so the signed-up
        // tab lists four meetings including it.
        signIn();
        JsonObject member = new JsonObject();
        member.addProperty("meetingId", "5003");
        member.addProperty("createUserId", "1001");
        member.addProperty("payBatchId", "P9100");
        member.addProperty("name", "Li Lei");
        member.addProperty("phone", "13900000002");
        member.addProperty("status", 0);
        Backend.get().store.add("meetingMembers", member);

        MyMeetingActivity activity = Robolectric.buildActivity(MyMeetingActivity.class).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("我参与的", tabs.getTitleView(0).getText().toString());
        // The attended tab lists two meetings.
        await(() -> tabTitles(activity, 0).size() == 2);
        assertEquals("2023 年全国知识服务大会", tabTitles(activity, 0).get(0));

        ((View) tabs.getTitleView(1).getParent()).performClick();
        await(() -> tabTitles(activity, 1).size() == 4);
        assertTrue(tabTitles(activity, 1).contains("2030 年生物医学工程学术研讨会"));
    }

    @Test
    public void myMeetingsAskForASignIn() {
        // Without a sign-in, the screen only asks the user to sign in.
        Robolectric.buildActivity(MyMeetingActivity.class).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myMeetingsStartOpensMyMeetings() {
        // Passing null as the second argument still starts the screen.
        MyMeetingActivity.start(RuntimeEnvironment.getApplication(), null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyMeetingActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The titles that the tab at that position shows; none before its view exists. */
    private static List<String> tabTitles(FragmentActivity activity, int position) {
        // Reads the fragment for the position from the pager's adapter, not from the fragment
        // manager.
        NestedViewPager pager = activity.findViewById(R.id.vp_pager);
        Fragment fragment = ((FragmentAdapter<?>) pager.getAdapter()).getItem(position);
        // An empty list stands for a page whose view is not built yet, so an await can poll it
        // without a NullPointerException.
        return fragment.getView() == null ? new ArrayList<>()
                : titles(fragment.requireView().findViewById(R.id.rv_page_list));
    }
}
