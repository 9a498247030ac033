/*
 * Tests for placing an order on ConfirmOrderActivity, paying it, and the actions on order and
 * sub-order details screens. All of them run against the in-process Backend, whose Store
 * collections (orders, subOrders, invoices, meetingMembers, addresses) the tests both seed and
 * assert on. A payment is observed through the pay plugin's last request: a test records that
 * request before tapping pay, and payRequestFor then waits for a newer one that names the new pay
 * batch. markPaid changes the store the way a paid notice would, and a pause/resume of the
 * activity makes the screen check again. The dialog helpers act on the latest shown dialog, so
 * each must follow the click that opens it. The token header is removed after every test so that a
 * sign-in does not carry over.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static com.mitano.knowledgemesh.ui.OrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.http.api.MeetingApplyDetailsApi;
import com.mitano.knowledgemesh.ui.activity.AfterSaleTypeActivity;
import com.mitano.knowledgemesh.ui.activity.AfterSalesServiceDetailsActivity;
import com.mitano.knowledgemesh.ui.activity.ConfirmOrderActivity;
import com.mitano.knowledgemesh.ui.activity.InvoiceTitleActivity;
import com.mitano.knowledgemesh.ui.activity.LogisticsInfoActivity;
import com.mitano.knowledgemesh.ui.activity.OrderDetailsActivity;
import com.mitano.knowledgemesh.ui.activity.OrderDetailsSonActivity;
import com.mitano.knowledgemesh.ui.activity.PaySuccessActivity;
import com.mitano.knowledgemesh.ui.activity.PersonInfoActivity;
import com.mitano.widget.layout.SettingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.Backend;
import server.Store;

/** Confirming and paying an order, the order and sub-order details and their actions. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    /**
     * Two copies at 58 each, so the confirm screen is expected to show ¥116, and the invoice
     * created for this order carries the price 116.
     */
    private static final String BOOK = "{\"type\":\"1\",\"skuData\":{\"skuId\":\"SKU101\",\"selectedNum\":2,"
            + "\"skuPrice\":58,\"shopsName\":\"学术书店\",\"goodsTitle\":\"知识图谱导论\",\"selectedText\":\"平装\"}}";
    /**
     * A single item with no address; the test that uses it expects an email to be asked for before
     * the order can be paid.
     */
    private static final String E_BOOK = "{\"type\":\"4\",\"skuData\":{\"skuId\":\"SKU102\",\"selectedNum\":1,"
            + "\"skuPrice\":19.9,\"shopsName\":\"学术书店\",\"goodsTitle\":\"数据科学方法（电子版）\"}}";

    @After
    public void signOut() {
        // signIn leaves a token header on the shared HTTP config, and removing it keeps the next
        // test signed out unless it signs in itself.
        EasyConfig.getInstance().removeHeader("token");
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first loads have been started.
     */
    private static <A extends Activity> A start(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * getChildAt indexes laid-out child views, not adapter positions, so this waits until layout
     * has produced more than position children.
     */
    private static View row(RecyclerView list, int position) {
        await(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** The bottom bar's button of that id (the goods rows' after-sales button shares an id with it). */
    private static TextView bottom(Activity activity, int id) {
        // Looking up the id on the whole activity could return a goods row's button. Scoping the
        // lookup to bottom_show reaches the bar's button instead.
        return activity.findViewById(R.id.bottom_show).findViewById(id);
    }

    private static String rightText(Activity activity, int id) {
        return ((SettingBar) activity.findViewById(id)).getRightText().toString();
    }

    /** Types the text into the shown input dialog and confirms it. */
    private static void input(String text) {
        // The latest dialog is taken, so this must run right after the click that opens the input
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_input_dialog_input)).setText(text);
        dialog.findViewById(R.id.tv_input_dialog_confirm).performClick();
    }

    /** Confirms the shown question dialog. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_ok).performClick();
    }

    private static UnifyPayRequest lastPayRequest() {
        return UnifyPayPlugin.getInstance(RuntimeEnvironment.getApplication()).getLastRequest();
    }

    /** The pay plugin's next request after the one given, once sent for this pay batch. */
    private static UnifyPayRequest payRequestFor(UnifyPayRequest before, String payBatchId) {
        // The identity check against before stops an older request for the same batch from
        // matching. payData must contain the batch id for the request to count.
        await(() -> lastPayRequest() != before && lastPayRequest().payData.contains(payBatchId));
        return lastPayRequest();
    }

    /** The newest pay batch in the store. */
    private static JsonObject newestOrder(int before) {
        // Callers pass the order count taken before submitting. This waits until that list has
        // grown past it and returns its last entry as the new pay batch.
        List<JsonObject> orders = Backend.get().store.list("orders");
        await(() -> orders.size() > before);
        return orders.get(orders.size() - 1);
    }

    /** What the payment provider's notice would do: the batch and its sub-orders become paid. */
    private static void markPaid(String payBatchId) {
        Store store = Backend.get().store;
        // The batch is looked up by its id, and each sub-order whose payBatchId matches is given
        // status 2 along with the batch's payStatus 2.
        JsonObject order = store.find("orders", payBatchId);
        order.addProperty("payStatus", 2);
        order.addProperty("payTime", "2024-06-20 10:00:00");
        order.addProperty("payWaySupplierName", "支付宝");
        for (JsonObject sub : store.list("subOrders")) {
            if (payBatchId.equals(sub.get("payBatchId").getAsString())) {
                sub.addProperty("status", 2);
            }
        }
    }

    @Test
    public void aBookOrderWithAddressInvoiceAndRemarkIsCreatedAndReportedUnpaid() {
        signIn();
        // The address is stored for the signed-in user with isDefault 1, so the confirm screen is
        // expected to fill it in without the user picking one.
        JsonObject address = new JsonObject();
        address.addProperty("userId", "1001");
        address.addProperty("consignee", "张三");
        address.addProperty("phone", "13812345678");
        address.addProperty("provinceName", "北京市");
        address.addProperty("cityName", "北京市");
        address.addProperty("districtName", "海淀区");
        address.addProperty("detailAddress", "科学院南路 2 号");
        address.addProperty("isDefault", 1);
        Backend.get().store.add("addresses", address);
        int before = Backend.get().store.list("orders").size();
        ActivityController<ConfirmOrderActivity> controller =
                Robolectric.buildActivity(ConfirmOrderActivity.class, intent(ConfirmOrderActivity.class).putExtra("orderInfo", BOOK)).setup();
        ConfirmOrderActivity screen = controller.get();

        // The phone is shown masked, keeping the first three and last four digits.
        await(() -> text(screen, R.id.address_person).equals("张三 138****5678"));
        // 2 × 58 from BOOK gives 116.
        assertEquals("¥116", text(screen, R.id.order_price));
        // The second row of the settings list is tapped before the remark is entered.
        row(screen.findViewById(R.id.mine_set_list), 1).performClick();
        screen.findViewById(R.id.freight_remarks).performClick();
        input("请周末送达");
        assertEquals("请周末送达", rightText(screen, R.id.freight_remarks));
        screen.findViewById(R.id.freight_invoice).performClick();
        // The invoice form is started for a result, with INVOICE_STATUS 2.
        Intent invoiceForm = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(InvoiceTitleActivity.class.getName(), invoiceForm.getComponent().getClassName());
        assertEquals(2, invoiceForm.getIntExtra("INVOICE_STATUS", 0));
        HashMap<String, String> title = new HashMap<>();
        title.put("userId", "1001");
        title.put("headerType", "1");
        title.put("invoiceType", "0");
        title.put("invoiceHeader", "知识工程研究所");
        // The form's result is simulated with a map of title fields under "parameter"; the screen
        // shows the header from that map.
        shadowOf(screen).receiveResult(invoiceForm, Activity.RESULT_OK, new Intent().putExtra("parameter", title));
        assertEquals("知识工程研究所", rightText(screen, R.id.freight_invoice));

        // The request is captured before submitting, so that payRequestFor can tell the new one
        // apart.
        UnifyPayRequest sent = lastPayRequest();
        screen.findViewById(R.id.pay_submit).performClick();
        // Submitting stores the batch with its remark and the chosen address, and adds an invoice
        // record priced at the order total.
        JsonObject order = newestOrder(before);
        String payBatchId = order.get("id").getAsString();
        assertEquals("请周末送达", order.get("remark").getAsString());
        assertEquals("张三", order.getAsJsonObject("userAddress").get("consignee").getAsString());
        JsonObject invoice = Backend.get().store.list("invoices").get(Backend.get().store.list("invoices").size() - 1);
        assertEquals("知识工程研究所", invoice.get("invoiceHeader").getAsString());
        assertEquals("116", invoice.get("invoicePrice").getAsString());
        assertEquals("05", payRequestFor(sent, payBatchId).payChannel);

        // Back from the pay screen, which took no payment.
        controller.pause().resume();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv)).getText().toString()
                .equals("交易订单处理失败，请重新发起支付"));
        // Confirming that dialog opens the batch's details under OrderId and finishes the confirm
        // screen.
        confirm();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(payBatchId, details.getStringExtra("OrderId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPaidOrderGoesToPaySuccessAndOnToItsDetails() {
        signIn();
        int before = Backend.get().store.list("orders").size();
        ActivityController<ConfirmOrderActivity> controller =
                Robolectric.buildActivity(ConfirmOrderActivity.class, intent(ConfirmOrderActivity.class).putExtra("orderInfo", E_BOOK)).setup();
        ConfirmOrderActivity screen = controller.get();

        // The first submit has no email yet and is expected to stop with the email prompt toast
        // instead of creating an order.
        screen.findViewById(R.id.pay_submit).performClick();
        assertEquals("请输入邮箱信息", ShadowToast.getTextOfLatestToast().toString());
        screen.findViewById(R.id.freight_email).performClick();
        input("reader@example.com");
        UnifyPayRequest sent = lastPayRequest();
        screen.findViewById(R.id.pay_submit).performClick();
        String payBatchId = newestOrder(before).get("id").getAsString();
        assertEquals("03", payRequestFor(sent, payBatchId).payChannel);

        // The batch is marked paid in the store before the resume, so this time the check finds it
        // paid. The screen finishes and opens PaySuccessActivity.
        markPaid(payBatchId);
        controller.pause().resume();
        await(() -> screen.isFinishing());
        Intent success = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());

        PaySuccessActivity paid = start(PaySuccessActivity.class, success);
        // The success screen's order button carries the same batch id on to the details screen.
        paid.findViewById(R.id.pay_success_order).performClick();
        Intent detailsIntent = shadowOf(paid).getNextStartedActivity();
        assertEquals(payBatchId, detailsIntent.getStringExtra("OrderId"));
        OrderDetailsActivity details = start(OrderDetailsActivity.class, detailsIntent);
        // The paid batch's details show the completed status, the email entered earlier and the
        // pay way set by markPaid. The bottom action bar is hidden.
        await(() -> text(details, R.id.order_status).equals("交易完成"));
        assertEquals("reader@example.com", rightText(details, R.id.order_email));
        assertEquals("支付宝", rightText(details, R.id.order_pay_type));
        assertEquals(View.GONE, details.findViewById(R.id.bottom_show).getVisibility());
    }

    @Test
    public void aMeetingSignUpStoresItsAttendeesWithTheOrder() {
        signIn();
        // A sign-up for two attendees at 300 each. The first attendee carries titles and subjects;
        // the second has only the required fields.
        String signUp = "{\"type\":\"3\",\"skuData\":{\"meetingId\":\"5003\",\"selectedNum\":2,\"skuPrice\":300,"
                + "\"shopsName\":\"学会秘书处\",\"goodsTitle\":\"2030 年生物医学工程学术研讨会\"},\"meetingMemberList\":["
                + "{\"name\":\"赵六\",\"phone\":\"13900000003\",\"orgName\":\"医学院\",\"skuName\":\"普通参会\",\"skuPrice\":\"300\","
                + "\"titles\":[{\"levelOne\":1,\"levelTwo\":\"教授\"}],\"subjects\":[{\"fieldValue\":\"医学\",\"levelOne\":\"10\"}]},"
                + "{\"name\":\"钱七\",\"phone\":\"13900000004\",\"skuName\":\"普通参会\",\"skuPrice\":\"300\"}]}";
        int before = Backend.get().store.list("orders").size();
        ConfirmOrderActivity screen = start(ConfirmOrderActivity.class, intent(ConfirmOrderActivity.class).putExtra("orderInfo", signUp));
        // The people row shows the first attendee's name followed by the count of two.
        assertEquals("赵六等2人", rightText(screen, R.id.people_num));

        UnifyPayRequest sent = lastPayRequest();
        screen.findViewById(R.id.pay_submit).performClick();
        String payBatchId = newestOrder(before).get("id").getAsString();
        assertEquals("03", payRequestFor(sent, payBatchId).payChannel);
        List<JsonObject> attendees = new ArrayList<>();
        // Attendees are matched to the new batch by payBatchId. Both must be stored with the
        // meeting id from skuData and the signed-in user as creator, and the first one's subject
        // keeps "医学" as its levelOneName.
        for (JsonObject member : Backend.get().store.list("meetingMembers")) {
            if (payBatchId.equals(member.get("payBatchId").getAsString())) {
                attendees.add(member);
            }
        }
        assertEquals(2, attendees.size());
        assertEquals("5003", attendees.get(0).get("meetingId").getAsString());
        assertEquals("1001", attendees.get(0).get("createUserId").getAsString());
        assertEquals("医学", attendees.get(0).getAsJsonArray("subjectList").get(0).getAsJsonObject().get("levelOneName").getAsString());
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetailsWithThePickedChannel() {
        // PB5103 is a seeded unpaid batch; no sign-in is needed to open its details.
        OrderDetailsActivity screen = start(OrderDetailsActivity.class, intent(OrderDetailsActivity.class).putExtra("OrderId", "PB5103"));
        await(() -> text(screen, R.id.order_status).equals("待付款"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.order_clock).getVisibility());

        UnifyPayRequest sent = lastPayRequest();
        screen.findViewById(R.id.order_details_submit).performClick();
        Dialog payTypes = ShadowDialog.getLatestDialog();
        // Picking the second pay type sends a pay request on channel "05" for the batch and closes
        // the pay-type dialog.
        row(payTypes.findViewById(R.id.rv_list_dialog_list), 1).performClick();
        assertEquals("05", payRequestFor(sent, "PB5103").payChannel);
        assertFalse(payTypes.isShowing());
    }

    @Test
    public void anUnpaidOrderIsCancelledAndAClosedOneDeleted() {
        OrderDetailsActivity screen = start(OrderDetailsActivity.class, intent(OrderDetailsActivity.class).putExtra("OrderId", "PB5103"));
        await(() -> text(screen, R.id.order_status).equals("待付款"));
        // Each action asks for confirmation first, so every click here is followed by confirm().
        screen.findViewById(R.id.order_details_cancel).performClick();
        confirm();
        await(() -> text(screen, R.id.order_status).equals("交易关闭"));
        // After cancelling, the store holds payStatus 4 for the batch while the screen shows it
        // closed.
        assertEquals(4, Backend.get().store.find("orders", "PB5103").get("payStatus").getAsInt());

        // On a closed batch the same button becomes "delete order". Deleting finishes the screen
        // and removes the batch and its sub-order 5103 from the store.
        assertEquals("删除订单", text(screen, R.id.order_details_cancel));
        screen.findViewById(R.id.order_details_cancel).performClick();
        confirm();
        await(screen::isFinishing);
        assertNull(Backend.get().store.find("orders", "PB5103"));
        assertNull(Backend.get().store.find("subOrders", "5103"));
    }

    @Test
    public void aMeetingOrderListsItsAttendeesAndOpensOne() {
        OrderDetailsActivity screen = start(OrderDetailsActivity.class, intent(OrderDetailsActivity.class).putExtra("OrderId", "P9002"));
        RecyclerView people = screen.findViewById(R.id.person_list);
        // The attendee list is filled asynchronously; P9002 has two attendees.
        await(() -> people.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.person).getVisibility());

        row(people, 1).performClick();
        Intent person = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        // The tapped attendee is handed to PersonInfoActivity as a serializable bean under "Info".
        assertEquals("Wang Fang", ((MeetingApplyDetailsApi.MeetingApplyDetailsBean) person.getSerializableExtra("Info")).getName());
    }

    @Test
    public void aShippedSubOrderShowsItsParcelAndIsReceived() {
        OrderDetailsSonActivity screen = start(OrderDetailsSonActivity.class, intent(OrderDetailsSonActivity.class).putExtra("OrderId", "5101"));
        // Sub-order 5101 is in transit. The screen shows the newest tracking line, and the bottom
        // button offers to confirm receipt.
        await(() -> text(screen, R.id.tv_status).equals("运输中"));
        assertEquals("快件已到达【北京海淀集散中心】", text(screen, R.id.tv_info));
        assertEquals("确认收货", bottom(screen, R.id.order_details_submit).getText().toString());

        bottom(screen, R.id.order_details_submit).performClick();
        confirm();
        await(() -> text(screen, R.id.order_status).equals("已完成"));
        // Confirming receipt moves the sub-order to status 5 in the store and the screen to
        // "completed".
        assertEquals(5, Backend.get().store.find("subOrders", "5101").get("status").getAsInt());
    }

    @Test
    public void aCompletedSubOrderOpensItsLogisticsAndTheInvoiceForm() {
        OrderDetailsSonActivity screen = start(OrderDetailsSonActivity.class, intent(OrderDetailsSonActivity.class).putExtra("OrderId", "5102"));
        // Both the order status and the parcel status must have loaded before the bottom buttons
        // are used.
        await(() -> text(screen, R.id.order_status).equals("已完成") && text(screen, R.id.tv_status).equals("签收"));

        // On a completed sub-order the submit button opens logistics, passing the sub-order id and
        // tracking number.
        bottom(screen, R.id.order_details_submit).performClick();
        Intent logistics = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogisticsInfoActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("5102", logistics.getStringExtra("LOGISTICS_ID"));
        assertEquals("ZT9876543210", logistics.getStringExtra("LOGISTICS_NUM"));

        assertEquals("申请开票", bottom(screen, R.id.order_details_cancel).getText().toString());
        // The cancel button is relabelled "apply for invoice". It opens the invoice form in mode 3
        // with the order number and price.
        bottom(screen, R.id.order_details_cancel).performClick();
        Intent invoice = shadowOf(screen).getNextStartedActivity();
        assertEquals(InvoiceTitleActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals(3, invoice.getIntExtra("INVOICE_STATUS", 0));
        assertEquals("5102", invoice.getStringExtra("ORDER_NUM"));
        assertEquals("116", invoice.getStringExtra("ORDER_PRICE"));
    }

    @Test
    public void anUnpaidSubOrderIsPaidThenCancelled() {
        OrderDetailsSonActivity screen = start(OrderDetailsSonActivity.class, intent(OrderDetailsSonActivity.class).putExtra("OrderId", "5103"));
        // The countdown text starts with "remaining" only once the unpaid sub-order has loaded.
        await(() -> text(screen, R.id.order_status).equals("待付款") && text(screen, R.id.order_clock).startsWith("剩余"));

        UnifyPayRequest sent = lastPayRequest();
        bottom(screen, R.id.order_details_submit).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_dialog_list), 0).performClick();
        // Paying a sub-order sends its parent batch PB5103 to the pay plugin; the first pay type
        // gives channel "03".
        assertEquals("03", payRequestFor(sent, "PB5103").payChannel);

        bottom(screen, R.id.order_details_cancel).performClick();
        confirm();
        await(() -> text(screen, R.id.order_status).equals("交易关闭"));
        // Cancelling the sub-order sets status 6 in the store and shows it as closed.
        assertEquals(6, Backend.get().store.find("subOrders", "5103").get("status").getAsInt());
    }

    @Test
    public void aClosedSubOrderIsDeleted() {
        OrderDetailsSonActivity screen = start(OrderDetailsSonActivity.class, intent(OrderDetailsSonActivity.class).putExtra("OrderId", "5105"));
        // Sub-order 5105 is closed, so its cancel button is expected to read "delete order".
        await(() -> bottom(screen, R.id.order_details_cancel).getText().toString().equals("删除订单"));
        bottom(screen, R.id.order_details_cancel).performClick();
        confirm();
        await(screen::isFinishing);
        // Deleting the sub-order also removes its pay batch PB5105.
        assertNull(Backend.get().store.find("subOrders", "5105"));
        assertNull(Backend.get().store.find("orders", "PB5105"));
    }

    @Test
    public void aGoodsRowOpensItsAfterSaleOrAsksForOne() {
        OrderDetailsSonActivity screen = start(OrderDetailsSonActivity.class, intent(OrderDetailsSonActivity.class).putExtra("OrderId", "5001"));
        RecyclerView goods = screen.findViewById(R.id.recycler_list_goods);
        // Order 5001 has five goods rows; each row has its own after-sales button, which shares
        // its id with the bottom bar's button.
        await(() -> goods.getAdapter().getItemCount() == 5);

        // A row that already has an after-sale shows "view after-sale" and opens that record,
        // 7001.
        TextView withAfterSale = row(goods, 1).findViewById(R.id.order_details_cancel);
        assertEquals("查看售后", withAfterSale.getText().toString());
        withAfterSale.performClick();
        Intent afterSale = shadowOf(screen).getNextStartedActivity();
        assertEquals(AfterSalesServiceDetailsActivity.class.getName(), afterSale.getComponent().getClassName());
        assertEquals("7001", afterSale.getStringExtra("AfterSaleID"));

        // A row without one opens the after-sale type screen for its order goods id.
        row(goods, 0).findViewById(R.id.order_details_cancel).performClick();
        Intent apply = shadowOf(screen).getNextStartedActivity();
        assertEquals(AfterSaleTypeActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("6001", apply.getStringExtra("orderGoodsId"));
    }
}
