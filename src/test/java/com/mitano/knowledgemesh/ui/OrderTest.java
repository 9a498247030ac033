/*
 * Robolectric tests for the order list screen and its tabs, the order counters on the home
 * screen's Me tab, parcel tracking and an attendee's detail screen, all against the in-process
 * Backend. Tests that need a user call signIn, and signOut removes the token header afterwards.
 * The order list is reached through currentTab and shownOrders, which find the resumed
 * OrderFragment and wait until it exists. Some tests change seeded store records before building
 * their screen, so the screen loads the changed data.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi;
import com.mitano.knowledgemesh.ui.activity.HomeActivity;
import com.mitano.knowledgemesh.ui.activity.LogisticsInfoActivity;
import com.mitano.knowledgemesh.ui.activity.MineOrderActivity;
import com.mitano.knowledgemesh.ui.activity.PersonInfoActivity;
import com.mitano.knowledgemesh.ui.fragment.OrderFragment;
import com.mitano.widget.layout.SettingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;

/** My orders by tab and their counts, a parcel's tracking and an attendee's details. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Shared with OrderPayTest; it returns the text of the TextView with that id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown list of my orders' tab that is current. */
    private static RecyclerView shownOrders(MineOrderActivity screen) {
        // The tab fragment is created asynchronously after setup, so this waits for a resumed one
        // before reading its list.
        await(() -> currentTab(screen) != null);
        return currentTab(screen).requireView().findViewById(R.id.rv_order_list);
    }

    private static Fragment currentTab(MineOrderActivity screen) {
        // The pager can keep several OrderFragments attached at once, so the resumed one is taken
        // as the tab on screen. The method returns null while none is resumed.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment && fragment.isResumed()) {
                return fragment;
            }
        }
        return null;
    }

    @After
    public void signOut() {
        EasyConfig.getInstance().removeHeader("token");
    }

    @Test
    public void myOrdersOpenOnTheTabOfTheFlagAndListItsOrders() {
        signIn();
        // Flag 1 selects the second tab, which here lists the one unpaid order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class).putExtra("Flag", 1);
        MineOrderActivity screen = Robolectric.buildActivity(MineOrderActivity.class, intent).setup().get();

        RecyclerView unpaid = shownOrders(screen);
        // The item count and the laid-out child count are both awaited, because the row views
        // exist only after layout.
        await(() -> unpaid.getAdapter().getItemCount() == 1 && unpaid.getChildCount() == 1);
        View row = unpaid.getChildAt(0);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_order_item_status)).getText().toString());
        assertEquals("知识图谱导论", ((TextView) row.findViewById(R.id.tv_order_item_name)).getText().toString());

        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.vp_pager)).setCurrentItem(0);
        RecyclerView all = shownOrders(screen);
        await(() -> all.getAdapter().getItemCount() == 6);
    }

    @Test
    public void myOrdersNeedASignedInUser() {
        Robolectric.buildActivity(MineOrderActivity.class).setup();
        // String.valueOf keeps the poll from failing while no toast exists yet, since the latest
        // toast text is then null.
        await(() -> "请先登录".contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theMeTabCountsMyOrders() {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Index 3 selects the Me tab, whose counters load asynchronously; each is expected to show
        // one order.
        home.switchFragment(3);
        await(() -> text(home, R.id.tv_me_wait_pay).equals("待付款 1"));
        assertEquals("待发货 1", text(home, R.id.tv_me_wait_send));
        assertEquals("待收货 1", text(home, R.id.tv_me_wait_receive));
    }

    @Test
    public void logisticsShowTheParcelsHistoryAndCopyItsNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class)
                .putExtra("LOGISTICS_COMPANY", "中通快递")
                .putExtra("LOGISTICS_NUM", "ZT9876543210")
                .putExtra("LOGISTICS_ID", "5102");
        LogisticsInfoActivity screen = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        RecyclerView history = screen.findViewById(R.id.rv_logistics);

        // Sub-order 5102's stored tracking record has three entries. The title is expected to show
        // the parcel's state, and the number line joins company and number with a full-width
        // colon.
        await(() -> history.getAdapter().getItemCount() == 3);
        assertEquals("中通快递：ZT9876543210", text(screen, R.id.logistics_num));
        assertEquals("签收", screen.getTitle().toString());

        // The copy button puts the tracking number on the clipboard.
        screen.findViewById(R.id.logistics_num_copy).performClick();
        assertEquals("ZT9876543210", ClipboardUtils.getText().toString());
    }

    @Test
    public void logisticsWithoutRecordsSaySo() {
        // The seeded record's data array is emptied before the screen is built, so the screen
        // loads an empty history.
        JsonObject record = Backend.get().store.find("subOrders", "5102").getAsJsonObject("expressRecord");
        record.getAsJsonObject("callbackJson").getAsJsonObject("lastResult").add("data", new JsonArray());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class)
                .putExtra("LOGISTICS_COMPANY", "中通快递")
                .putExtra("LOGISTICS_NUM", "ZT9876543210")
                .putExtra("LOGISTICS_ID", "5102");
        LogisticsInfoActivity screen = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();

        // With no records, the screen is expected to show the "no logistics info" toast and leave
        // the list empty.
        await(() -> "暂无物流信息".contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_logistics)).getAdapter().getItemCount());
    }

    @Test
    public void anAttendeesDetailsShowTheFilledRowsOnly() {
        // The stored attendee is given inStudy 1 and one subject, then converted to the same bean
        // that the order screen passes under "Info".
        JsonObject member = Backend.get().store.find("meetingMembers", "9003");
        member.addProperty("inStudy", 1);
        member.add("subjectList", Backend.GSON.toJsonTree(List.of(
                Map.of("levelOne", "08", "levelOneName", "工学", "levelTwo", "0805", "levelTwoName", "材料科学与工程"))));
        MeetingApplyDetailsApi.MeetingApplyDetailsBean attendee =
                Backend.GSON.fromJson(member, MeetingApplyDetailsApi.MeetingApplyDetailsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class).putExtra("Info", attendee);
        PersonInfoActivity screen = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();

        assertEquals("Wang Fang", ((SettingBar) screen.findViewById(R.id.detail_name)).getRightText().toString());
        assertEquals("材料研究院", text(screen, R.id.detail_org_tv));
        assertEquals("是", ((SettingBar) screen.findViewById(R.id.detail_study)).getRightText().toString());
        RecyclerView subjects = screen.findViewById(R.id.xkly_recycler_view);
        // The subject list fills after layout. Its row joins the level-one and level-two names
        // with " / ".
        await(() -> subjects.getChildCount() == 1);
        assertEquals("工学 / 材料科学与工程",
                ((TextView) subjects.getChildAt(0).findViewById(R.id.tv_order_apply_text)).getText().toString());
        // Per the test's name, rows the attendee has no value for are GONE and filled ones stay
        // VISIBLE.
        assertEquals(View.GONE, screen.findViewById(R.id.detail_school).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.detail_zhicheng).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.detail_job).getVisibility());
    }
}
