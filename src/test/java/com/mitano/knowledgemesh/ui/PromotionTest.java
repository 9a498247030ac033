/*
 * Covers promoter sign-up and its status screen, the promoter's own promoted goods by type, one
 * promoted item's deals, and the promotion market. All of these run against the seeded Backend
 * store and reuse PartnerTest's signIn, click and text. texts lays a RecyclerView out and collects
 * one text view from each row. tabList moves the ViewPager to a tab and waits until that tab's
 * list has items. Sign-up depends on store state: a self contract enables the submit button, and
 * an existing promoter record makes a second sign-up fail.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.ui.PartnerTest.signIn;
import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.ui.PartnerTest.click;
import static com.mitano.knowledgemesh.ui.PartnerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hjq.gson.factory.GsonFactory;
import com.mitano.base.FragmentAdapter;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.PromotionShopApi;
import com.mitano.knowledgemesh.ui.activity.OpenedPromotionActivity;
import com.mitano.knowledgemesh.ui.activity.OpenedStatusActivity;
import com.mitano.knowledgemesh.ui.activity.ShareCommodityActivity;
import com.mitano.knowledgemesh.ui.activity.SharePromotionActivity;
import com.mitano.knowledgemesh.ui.activity.SharePromotionDetailsAvtivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Backend;

/** Promoter sign-up and its result, the promoted goods, one item's deals and the promotion market. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /** The texts of one view of each row of a list, after laying the list out. */
    private static List<String> texts(RecyclerView list, int id) {
        // The 100,000-pixel height makes the layout create a view for every row of the seeded
        // data. Rows beyond the laid-out height would have no child view and would be missing from
        // the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, 100_000);
        List<String> texts = new ArrayList<>();
        // getChildCount counts only rows that got views in the layout above, so the returned list
        // follows the visible order.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The list of the tab at that position once its first page is shown. */
    private static RecyclerView tabList(FragmentActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.vp_pager);
        // Setting the current item first makes the pager create that tab's fragment and its view.
        pager.setCurrentItem(position);
        // getItem is used here to reach the fragment for that position.
        Fragment tab = ((FragmentAdapter<?>) pager.getAdapter()).getItem(position);
        // Waits for both the fragment's view and a non-empty first page; a tab whose list stays
        // empty never meets this condition.
        await(() -> tab.getView() != null
                && ((RecyclerView) tab.getView().findViewById(R.id.rv_page_list)).getAdapter().getItemCount() > 0);
        return tab.getView().findViewById(R.id.rv_page_list);
    }

    @Test
    public void promoterSignsUpAndSeesTheResult() {
        signIn();
        // With the seeded self contract present, submit becomes enabled once the check finishes,
        // the image is shown and the open button is hidden.
        OpenedPromotionActivity screen = Robolectric.buildActivity(OpenedPromotionActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.opened_submit).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.open_img).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.open_button).getVisibility());

        // The agreement box is not ticked yet, so the first submit only shows the agreement toast.
        click(screen, R.id.opened_submit);
        assertEquals("请同意示例平台分享推广用户协议", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.is_select);
        click(screen, R.id.opened_submit);
        // A successful sign-up finishes the screen and stores a promoter record for user 1001.
        await(screen::isFinishing);
        assertEquals("1001", Backend.get().store.list("promoters").get(0).get("userId").getAsString());

        // The next started activity is the status screen, which is built below from that same
        // intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OpenedStatusActivity.class.getName(), next.getComponent().getClassName());
        OpenedStatusActivity status = Robolectric.buildActivity(OpenedStatusActivity.class, next).setup().get();
        // The built status screen shows the success title and the share-promotion screen title.
        assertEquals("恭喜您，已开通成功", text(status, R.id.status_title));
        assertEquals("分享推广", status.getTitle().toString());
        // Its button opens the market and finishes the status screen.
        click(status, R.id.status_submit);
        assertEquals(ShareCommodityActivity.class.getName(),
                shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        assertTrue(status.isFinishing());
    }

    @Test
    public void signUpWaitsForTheSelfContractAndIsRefusedTwice() {
        signIn();
        // Removing the self contract puts the screen into its unsigned state.
        Backend.get().store.list("selfContracts").clear();
        OpenedPromotionActivity unsigned = Robolectric.buildActivity(OpenedPromotionActivity.class).setup().get();
        // Unsigned shows the open button, hides the image and leaves submit disabled.
        await(() -> unsigned.findViewById(R.id.open_button).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unsigned.findViewById(R.id.open_img).getVisibility());
        assertFalse(unsigned.findViewById(R.id.opened_submit).isEnabled());

        JsonObject user = new JsonObject();
        user.addProperty("userId", "1001");
        // deepCopy keeps the two lists from sharing one JsonObject, so a change to one record
        // cannot show up in the other.
        Backend.get().store.add("selfContracts", user.deepCopy());
        // The promoter record added here makes the backend refuse the sign-up that follows.
        Backend.get().store.add("promoters", user);
        OpenedPromotionActivity again = Robolectric.buildActivity(OpenedPromotionActivity.class).setup().get();
        await(() -> again.findViewById(R.id.opened_submit).isEnabled());
        click(again, R.id.is_select);
        click(again, R.id.opened_submit);
        // String.valueOf turns a missing toast into "null", so the equals check stays false
        // without throwing while the wait goes on.
        await(() -> "您已开通推广".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused sign-up leaves the screen open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void closedPromotionShowsItsReason() {
        // The intent sets statusType 2 and a close reason, the case where a promotion has been
        // closed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenedStatusActivity.class)
                .putExtra("statusType", 2).putExtra("closeReason", "违反推广规则");
        OpenedStatusActivity status = Robolectric.buildActivity(OpenedStatusActivity.class, intent).setup().get();
        // In that case the reason line is shown with a label in front of the reason, and the title
        // changes to promoted goods.
        assertEquals(View.VISIBLE, status.findViewById(R.id.open_status_type).getVisibility());
        assertEquals("关闭原因：违反推广规则", text(status, R.id.status_type_details));
        assertEquals("推广商品", status.getTitle().toString());
    }

    @Test
    public void promotedGoodsAreListedByTypeAndOpenTheMarket() {
        signIn();
        SharePromotionActivity screen = Robolectric.buildActivity(SharePromotionActivity.class).setup().get();
        // The title bar's right text links to the promotion market.
        assertEquals("推广市场", screen.getTitleBar().getRightText().toString());
        // Tab 0 and tab 1 each list exactly one seeded good of their type.
        assertEquals(List.of("Materials science: a monograph"), texts(tabList(screen, 0), R.id.tv_promotion_goods_name));
        assertEquals(List.of("Annual meeting of agricultural informatics"), texts(tabList(screen, 1), R.id.tv_promotion_goods_name));

        // The market is opened with startActivityForResult, so it is read from
        // getNextStartedActivityForResult.
        screen.getTitleBar().getRightView().performClick();
        assertEquals(ShareCommodityActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void promotedItemShowsItsDealsAndClosedState() {
        signIn();
        // Converts the stored JSON record into the bean in the same form the screen receives it
        // from its caller.
        PromotionShopApi.PromotionShopBean book = GsonFactory.getSingletonGson().fromJson(
                Backend.get().store.find("promotedGoods", "pg1"), PromotionShopApi.PromotionShopBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharePromotionDetailsAvtivity.class)
                .putExtra("ShopInfo", book).putExtra("promoterId", "p1001");
        SharePromotionDetailsAvtivity screen = Robolectric.buildActivity(SharePromotionDetailsAvtivity.class, intent).setup().get();
        assertEquals("Materials science: a monograph", text(screen, R.id.promotion_title));
        // The deal count and the total commission come from the item passed in, before any deals
        // load.
        assertEquals("成单数量：2", text(screen, R.id.promotion_num));
        assertEquals("累计佣金：¥12.5", text(screen, R.id.promotion_price));
        // Reads the screen's adapter field directly and waits for the two seeded deals of pg1 to
        // load.
        await(() -> screen.adapter.getItemCount() == 2);
        assertEquals(List.of("订单号：O202405010001", "订单号：O202405010002"),
                texts(screen.recyclerView, R.id.tv_promotion_detail_order));
        // Item pg1 is closed, so the closed banner is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.promotion_status).getVisibility());
        assertEquals("当前推广已关闭", text(screen, R.id.promotion_status));

        PromotionShopApi.PromotionShopBean meeting = GsonFactory.getSingletonGson().fromJson(
                Backend.get().store.find("promotedGoods", "pg2"), PromotionShopApi.PromotionShopBean.class);
        // Copies the first intent and replaces only ShopInfo, which keeps the same promoter id.
        SharePromotionDetailsAvtivity open = Robolectric.buildActivity(SharePromotionDetailsAvtivity.class,
                new Intent(intent).putExtra("ShopInfo", meeting)).setup().get();
        // Item pg2 has one deal and is still open, so the banner stays hidden.
        await(() -> open.adapter.getItemCount() == 1);
        assertEquals(View.GONE, open.findViewById(R.id.promotion_status).getVisibility());
    }

    @Test
    public void marketListsTheGoodsOfEachType() {
        signIn();
        ShareCommodityActivity screen = Robolectric.buildActivity(ShareCommodityActivity.class).setup().get();
        // The first tab lists one book, with its top commission in the return text.
        assertEquals("推广市场", screen.getTitle().toString());
        RecyclerView books = tabList(screen, 0);
        assertEquals(List.of("Deep learning for crop yield prediction"), texts(books, R.id.tv_promotion_market_name));
        assertEquals(List.of("最高佣金：¥8.8"), texts(books, R.id.tv_promotion_market_return));
        // Tab 2 is read by its shop name instead of the goods name.
        assertEquals(List.of("Knowledge Academy"), texts(tabList(screen, 2), R.id.tv_promotion_market_shop));
    }
}
