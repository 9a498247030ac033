/*
 * Robolectric tests that drive the after-sales screens against the in-process Backend and check
 * both the widgets and the records in Backend.get().store. A test signs in when it needs to, opens
 * a screen with Robolectric, and waits with await for data loaded over HTTP before it touches
 * views. It then clicks rows, dialogs and the submit button, and reads back what was stored or
 * which activity was started. The row helper lays out a list's whole window first, so a
 * RecyclerView inside a dialog has child views to click. The token header is removed after each
 * test because the EasyConfig singleton outlives a single test.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.AfterSaleTypeActivity;
import com.mitano.knowledgemesh.ui.activity.AfterSalesServiceActivity;
import com.mitano.knowledgemesh.ui.activity.AfterSalesServiceDetailsActivity;
import com.mitano.knowledgemesh.ui.activity.OrderInvoiceNewActivity;
import com.mitano.knowledgemesh.widget.AmountView;
import com.mitano.widget.layout.SettingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.Backend;

/** After-sales: choose a type, fill and submit the request form, my requests. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    /** The list's row at that position once it is laid out. */
    static View row(RecyclerView list, int position) {
        // A dialog's list is laid out with its window, which no frame may have laid out yet.
        layOut(list.getRootView());
        // Waits until the list holds more children than position, so asking for position 1 needs
        // at least two laid-out rows; getChildAt then returns that child.
        await(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /**
     * Measures the root view at exactly 1080 px wide and at most 1920 px high, then lays it out at
     * its measured size. A RecyclerView creates child views only during layout, so without this a
     * dialog's list would report no children.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /**
     * The view with this id must be a TextView in the activity, or the cast or the getText call
     * fails.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * signIn is called by the tests that need it, and EasyConfig is one shared instance. Dropping
     * the token header here keeps a signed-in state from reaching the next test, which
     * myRequestsNeedASignedInUser relies on.
     */
    @After
    public void signOut() {
        EasyConfig.getInstance().removeHeader("token");
    }

    @Test
    public void pickingATypeOpensTheRequestForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSaleTypeActivity.class)
                .putExtra("orderGoodsId", "6003");
        // setup() takes the activity through create, start and resume, so its list adapter is
        // attached before the rows are read.
        AfterSaleTypeActivity screen = Robolectric.buildActivity(AfterSaleTypeActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_list);

        // Row 1 is the second of the two types. The test ties that row's label to AfterSaleType 3
        // in the intent it starts.
        View refund = row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("仅退款", ((TextView) refund.findViewById(R.id.tv_after_sale_type_name)).getText().toString());
        refund.performClick();

        // Robolectric only records the started intent; the form is not launched, so the test
        // checks its class and extras instead.
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderInvoiceNewActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("6003", form.getStringExtra("orderGoodsId"));
        // The default of 0 makes a missing extra fail the check instead of matching by accident.
        assertEquals(3, form.getIntExtra("AfterSaleType", 0));
    }

    @Test
    public void aSubmittedRequestWithPhotosShowsInMyRequests() throws IOException {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInvoiceNewActivity.class)
                .putExtra("orderGoodsId", "6001").putExtra("AfterSaleType", 2);
        OrderInvoiceNewActivity form = Robolectric.buildActivity(OrderInvoiceNewActivity.class, intent).setup().get();
        // The order detail arrives asynchronously. Once the title shows, the price field already
        // holds the refundable amount, 91 for order goods 6001.
        await(() -> text(form, R.id.order_title).equals("知识图谱导论"));
        assertEquals("91", text(form, R.id.price_edit));

        // Clicking the reason bar opens a list dialog. Picking row 0 writes its label into the
        // bar's right text, and that text is later stored as reasonValue.
        form.findViewById(R.id.after_sale_dialog).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        row(reasons.findViewById(R.id.rv_list_dialog_list), 0).performClick();
        assertEquals("商品破损", ((SettingBar) form.findViewById(R.id.after_sale_dialog)).getRightText().toString());
        ((TextView) form.findViewById(R.id.feedback_tv_desc)).setText("封面有折痕");

        // The picked photo is a small temporary file. Its LocalMedia gets a path, a real path, a
        // jpeg MIME type and a 10×10 size, which is what the form reads from a picker result.
        File photo = File.createTempFile("after", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = LocalMedia.create();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/jpeg");
        media.setWidth(10);
        media.setHeight(10);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The selector result is delivered straight to onSelectFinish with RESULT_OK, as the
        // picture picker would return it, so no picker screen is needed.
        form.onSelectFinish(new PictureCommonFragment.SelectorResult(Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked)));
        // The test waits until the photo grid's adapter reports two items after this one pick
        // before it submits.
        await(() -> ((RecyclerView) form.findViewById(R.id.recycler)).getAdapter().getItemCount() == 2);

        form.findViewById(R.id.submit).performClick();
        // The form finishes itself only after a successful submit, so finishing marks the end of
        // the upload and the request.
        await(form::isFinishing);
        List<JsonObject> requests = Backend.get().store.list("afterSalesOrders");
        // The newest request is taken from the end of the store's list.
        JsonObject stored = requests.get(requests.size() - 1);
        assertEquals("6001", stored.get("orderGoodsId").getAsString());
        assertEquals(2, stored.get("type").getAsInt());
        assertEquals("商品破损", stored.get("reasonValue").getAsString());
        assertEquals("封面有折痕", stored.get("problemDesc").getAsString());
        assertEquals(91, stored.get("refundAmount").getAsInt());
        // The stored media path begins with upload/, so the photo was uploaded and its server
        // path, not the local file path, was sent.
        assertTrue(stored.get("mediaPaths").getAsString().startsWith("upload/"));
        // The order goods record points back at the new request through afterSalesOrderId.
        assertEquals(stored.get("id").getAsString(),
                Backend.get().store.find("orderGoods", "6001").get("afterSalesOrderId").getAsString());

        // Row 0 of "my requests" is the request just made, and its type 2 shows as 退货退款.
        AfterSalesServiceActivity mine = Robolectric.buildActivity(AfterSalesServiceActivity.class).setup().get();
        View newest = row(mine.findViewById(R.id.recycler_list), 0);
        assertEquals("知识图谱导论", ((TextView) newest.findViewById(R.id.tv_after_sale_name)).getText().toString());
        assertEquals("退货退款", ((TextView) newest.findViewById(R.id.tv_after_sale_type)).getText().toString());
    }

    @Test
    public void theFormRefusesARequestWithoutAReason() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInvoiceNewActivity.class)
                .putExtra("orderGoodsId", "6001").putExtra("AfterSaleType", 3);
        OrderInvoiceNewActivity form = Robolectric.buildActivity(OrderInvoiceNewActivity.class, intent).setup().get();
        await(() -> text(form, R.id.order_title).equals("知识图谱导论"));

        form.findViewById(R.id.submit).performClick();
        assertEquals("请选择申请原因", ShadowToast.getTextOfLatestToast());
        // The store still holds the 3 requests that myRequestsOpenTheirDetails also lists, so the
        // refused submit sent nothing.
        assertEquals(3, Backend.get().store.list("afterSalesOrders").size());
    }

    @Test
    public void aMeetingRefundIsForTheChosenAttendees() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInvoiceNewActivity.class)
                .putExtra("orderGoodsId", "6006").putExtra("AfterSaleType", 3);
        OrderInvoiceNewActivity form = Robolectric.buildActivity(OrderInvoiceNewActivity.class, intent).setup().get();
        await(() -> text(form, R.id.order_title).equals("知识组织学术年会"));
        // The attendees arrive after the detail (whose sale count is 2 too); their count becomes the quantity.
        await(() -> ReflectionHelpers.getField(form, "meetingApplyList") != null);
        // The quantity limit of 2 comes from the attendee list.
        assertEquals(2, ((AmountView) form.findViewById(R.id.amount_view)).getMaxValue());
        // A meeting refund is refused until attendees are chosen, even after the detail has
        // loaded.
        form.findViewById(R.id.submit).performClick();
        assertEquals("请选择需要退款的参会人", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.after_sale_person).performClick();
        Dialog people = ShadowDialog.getLatestDialog();
        // Row 1 of the attendee dialog is Wang Fang. Confirming one attendee sets the price field
        // to 800.
        row(people.findViewById(R.id.rv_participant_list), 1).performClick();
        people.findViewById(R.id.tv_participant_confirm).performClick();
        assertEquals("Wang Fang", ((SettingBar) form.findViewById(R.id.after_sale_person)).getLeftText().toString());
        assertEquals("800", text(form, R.id.price_edit));

        form.findViewById(R.id.after_sale_dialog).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_dialog_list), 3).performClick();
        form.findViewById(R.id.submit).performClick();
        // Unlike the photo test, this submit first shows a confirmation dialog, and only its OK
        // button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_ok).performClick();
        await(form::isFinishing);
        JsonObject stored = Backend.get().store.find("orderGoods", "6006");
        // The request is reached through the order goods record's afterSalesOrderId, not by its
        // position in the list.
        stored = Backend.get().store.find("afterSalesOrders", stored.get("afterSalesOrderId").getAsString());
        assertEquals("Wang Fang", stored.get("meetingMemberNames").getAsString());
        // One of the two attendees was chosen, so the return count is 1 and the refund is that
        // attendee's 800.
        assertEquals(1, stored.get("returnCount").getAsInt());
        assertEquals(800, stored.get("refundAmount").getAsInt());
    }

    @Test
    public void myRequestsOpenTheirDetails() {
        signIn();
        AfterSalesServiceActivity mine = Robolectric.buildActivity(AfterSalesServiceActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_list);
        View newest = row(list, 0);
        // Three requests are listed. The first row shows number AS2024050400003, and clicking it
        // passes id 7003 to the details screen.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("售后单号：AS2024050400003", ((TextView) newest.findViewById(R.id.tv_after_sale_number)).getText().toString());

        newest.performClick();
        Intent details = shadowOf(mine).getNextStartedActivity();
        assertEquals(AfterSalesServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7003", details.getStringExtra("AfterSaleID"));
    }

    @Test
    public void myRequestsNeedASignedInUser() {
        // There is no signIn here, and the @After hook has cleared any token, so the list load is
        // refused with a sign-in toast.
        Robolectric.buildActivity(AfterSalesServiceActivity.class).setup();
        // The toast appears only after the request returns, so the test waits for it before
        // reading its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestFormWhoseOrderFailedToLoadIgnoresSubmit() {
        signIn();
        // Pointing the server at a missing/ path makes the order request fail. The form shows a
        // toast, its submit then does nothing, and the activity stays open.
        EasyConfig.getInstance().setServer(Backend.get().url() + "missing/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInvoiceNewActivity.class)
                .putExtra("orderGoodsId", "6001").putExtra("AfterSaleType", 2);
        OrderInvoiceNewActivity form = Robolectric.buildActivity(OrderInvoiceNewActivity.class, intent).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        form.findViewById(R.id.submit).performClick();
        assertFalse(form.isFinishing());
    }
}
