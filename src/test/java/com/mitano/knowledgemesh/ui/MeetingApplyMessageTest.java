/*
 * Tests the screen for one meeting the user applied to. It covers the meeting header, the list of
 * application records loaded from `Backend`, the payment button for unpaid records, and the link
 * to the meeting's web page. Each test signs in, turns the stored meeting JSON into the bean the
 * screen expects, and builds the activity. It then waits for the asynchronous record load before
 * laying out the list and reading its rows.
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

import androidx.recyclerview.widget.RecyclerView;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingMineApplyApi;
import com.mitano.knowledgemesh.ui.activity.ApplyMessageActivity;
import com.mitano.knowledgemesh.ui.activity.BrowserActivity;
import com.mitano.knowledgemesh.ui.activity.MineOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/** One meeting I applied to: its application records, its page and paying for it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingApplyMessageTest {

    /** The screen for a seeded meeting, as the signed-up tab's bean carries it. */
    private static ApplyMessageActivity open(String meetingId) {
        // Signing in comes before the build, because setup() creates and resumes the screen, and
        // that starts its loads at once.
        signIn();
        // The meeting is read from the `Backend` store and converted with the same Gson instance
        // into the bean type that the screen takes under "Info".
        MeetingMineApplyApi.MeetingMineApplyBean info = Backend.GSON.fromJson(
                Backend.get().store.find("meetings", meetingId), MeetingMineApplyApi.MeetingMineApplyBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyMessageActivity.class).putExtra("Info", info);
        return Robolectric.buildActivity(ApplyMessageActivity.class, intent).setup().get();
    }

    /**
     * The list creates child views only after a measure and layout pass. A fixed 1080 by 10000
     * size leaves room for every record, so getChildAt finds each row.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10_000);
    }

    @Test
    public void myApplicationShowsItsRecordsAndGoesToPay() {
        ApplyMessageActivity activity = open("5002");
        assertEquals("2030 年材料科学前沿学术研讨会", ((TextView) activity.findViewById(R.id.my_course_name)).getText().toString());
        // The location shows two parts joined by a hyphen, both "上海市" for this meeting.
        assertEquals("上海市-上海市", ((TextView) activity.findViewById(R.id.meeting_type)).getText().toString());
        assertEquals("2030.04.06", ((TextView) activity.findViewById(R.id.meeting_time)).getText().toString());
        // The records arrive asynchronously; meeting 5002 has two.
        await(() -> activity.getAdapter().getCount() == 2);
        layOut(activity.getRecyclerView());
        View second = activity.getRecyclerView().getChildAt(1);
        // The second record belongs to Wang Fang and is still unpaid.
        assertEquals("Wang Fang", ((TextView) second.findViewById(R.id.tv_meeting_apply_name)).getText().toString());
        assertEquals("待支付", ((TextView) second.findViewById(R.id.tv_meeting_apply_status)).getText().toString());

        // The pay button of an unpaid record opens the order list with "Flag" set to 1.
        second.findViewById(R.id.go_pay).performClick();
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("Flag", 0));

        activity.findViewById(R.id.meeting_details).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The details link carries both the meeting id 5002 and its goods id 7002 in the query.
        assertTrue(browser.getStringExtra("url").endsWith("meetingDetails?id=5002&goodsId=7002&open=1&out=android&type=8"));
    }

    @Test
    public void aPaidApplicationOffersNoPayment() {
        ApplyMessageActivity activity = open("5001");
        // Meeting 5001 has one record.
        await(() -> activity.getAdapter().getCount() == 1);
        layOut(activity.getRecyclerView());
        View record = activity.getRecyclerView().getChildAt(0);
        assertEquals("已支付", ((TextView) record.findViewById(R.id.tv_meeting_apply_status)).getText().toString());
        // A paid record hides its pay button entirely.
        assertEquals(View.GONE, record.findViewById(R.id.go_pay).getVisibility());
    }

    @Test
    public void aMeetingWithoutRecordsHidesTheList() {
        ApplyMessageActivity activity = open("5004");
        // With no records, the list is hidden rather than shown empty; the test waits for that,
        // because it happens only after the load returns.
        await(() -> activity.getRecyclerView().getVisibility() == View.GONE);
        // Meeting 5004 is an online meeting, so the location field shows the meeting type instead.
        assertEquals("线上会议", ((TextView) activity.findViewById(R.id.meeting_type)).getText().toString());
    }
}
