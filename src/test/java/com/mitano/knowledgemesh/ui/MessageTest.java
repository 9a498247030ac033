/*
 * Tests the announcement list, the system-notification list and the message details screen against
 * data in the `Backend` store. Opening a row starts the details screen with an "ID" and a boolean
 * "Flag" telling the two kinds apart. The test builds that screen from the started intent and
 * checks that the stored record is marked read. The lists fill asynchronously, so `rows` waits for
 * the expected count before laying the list out to read its children.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.MessageDetailsActivity;
import com.mitano.knowledgemesh.ui.activity.MessageNoticeActivity;
import com.mitano.knowledgemesh.ui.activity.MessageNotificationActivity;
import com.mitano.knowledgemesh.widget.StatusLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Announcements, system notifications and a message's details against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /** The list's rows once it shows the count, laid out. */
    private static RecyclerView rows(Activity activity, int count) {
        // Waits for the adapter count first, then lays out. Zero measure specs are UNSPECIFIED,
        // and the 1000 by 3000 layout makes the rows exist as children.
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        await(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void announcementsAreListedAndOneIsRead() {
        MessageNoticeActivity activity = Robolectric.buildActivity(MessageNoticeActivity.class).setup().get();
        RecyclerView list = rows(activity, 2);
        assertEquals("Service maintenance notice", text(list.getChildAt(0), R.id.tv_message_title));
        // An unread announcement shows its unread marker.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.v_message_unread).getVisibility());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Announcements open details with "Flag" false; notifications below send true. Default
        // values opposite to the expected ones make a missing extra fail the check.
        assertFalse(intent.getBooleanExtra("Flag", true));
        assertEquals("n1", intent.getStringExtra("ID"));
        // Robolectric only records the started intent, so the test builds the details screen from
        // it.
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
        // The details load asynchronously, so the test waits for the title before checking the
        // rest.
        await(() -> "Service maintenance notice".equals(text(details.getContentView(), R.id.tv_message_details_title)));
        assertEquals("公告", details.getTitle().toString());
        assertEquals("The service is down for maintenance on Sunday night.",
                text(details.getContentView(), R.id.tv_message_details_content));
        // Opening the details marks the stored announcement as read.
        assertTrue(Backend.get().store.find("announcements", "n1").get("isRead").getAsBoolean());

        // Back on the list, the reloaded row shows it read.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // The list reloads after the result, so a row may be absent for a while. The test waits
        // for row 0 to exist with its marker INVISIBLE.
        await(() -> list.getChildAt(0) != null
                && list.getChildAt(0).findViewById(R.id.v_message_unread).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void notificationsAreListedAndOneIsRead() {
        MessageNotificationActivity activity = Robolectric.buildActivity(MessageNotificationActivity.class).setup().get();
        RecyclerView list = rows(activity, 3);
        assertEquals("Welcome", text(list.getChildAt(0), R.id.tv_message_title));
        // The notification list shows the stored time text as it is.
        assertEquals("2024-05-01 09:00:00", text(list.getChildAt(0), R.id.tv_message_time));

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("Flag", false));
        assertEquals("m1", intent.getStringExtra("ID"));
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup().get();
        await(() -> "Your account is ready.".equals(text(details.getContentView(), R.id.tv_message_details_content)));
        assertEquals("系统通知", details.getTitle().toString());
        assertEquals("Welcome", text(details.getContentView(), R.id.tv_message_details_title));
        // Opening a notification marks its record in "sysMessages" as read.
        assertTrue(Backend.get().store.find("sysMessages", "m1").get("isRead").getAsBoolean());
    }

    @Test
    public void anEmptyListShowsTheNoMessageHint() {
        // Emptying the stored announcements makes the first load return nothing.
        Backend.get().store.list("announcements").clear();
        MessageNoticeActivity activity = Robolectric.buildActivity(MessageNoticeActivity.class).setup().get();
        StatusLayout status = activity.findViewById(R.id.hl_status_hint);
        // The status layout appears only after the empty load returns, so the test waits for
        // isShow.
        await(status::isShow);
        assertEquals("暂无消息", status.getHint().toString());
        // The empty state hides the list itself.
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_list).getVisibility());
    }

    @Test
    public void aMissingMessageIsReported() {
        // "Flag" true makes the screen look the id up among system notifications, where "nope" is
        // absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailsActivity.class)
                .putExtra("Flag", true)
                .putExtra("ID", "nope");
        Robolectric.buildActivity(MessageDetailsActivity.class, intent).setup();
        // A missing message is reported with a toast once the lookup comes back.
        await(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
