/*
 * Opens one after-sales request's detail screen for records the Backend store holds under ids 7001
 * to 7003, and checks what each status shows and what each action changes, on screen and in the
 * stored record. details waits for the scroll view to appear as the sign that the request has
 * loaded. Actions go through dialogs, and their effect is checked by polling the top title and
 * reading the record through request. Each screen opened from the details (logistics, progress, a
 * new application, photo preview) is built from the intent the details screen started, and rows
 * and text are read with AfterSaleTest's helpers.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.ui.AfterSaleTest.row;
import static com.mitano.knowledgemesh.ui.AfterSaleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.AfterLogisticsInfoActivity;
import com.mitano.knowledgemesh.ui.activity.AfterSaleTypeActivity;
import com.mitano.knowledgemesh.ui.activity.AfterSalesProgressActivity;
import com.mitano.knowledgemesh.ui.activity.AfterSalesServiceDetailsActivity;
import com.mitano.knowledgemesh.ui.activity.ImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/**
 * One after-sales request: its details and actions, its progress, the return logistics and its
 * photos.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleDetailsTest {

    private static AfterSalesServiceDetailsActivity details(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSalesServiceDetailsActivity.class)
                .putExtra("AfterSaleID", id);
        AfterSalesServiceDetailsActivity screen = Robolectric.buildActivity(AfterSalesServiceDetailsActivity.class, intent).setup().get();
        // The content stays hidden until the request has loaded, so visibility marks the end of
        // loading.
        await(() -> screen.findViewById(R.id.nested_scroll_view).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static JsonObject request(String id) {
        // Tests read this record and also change it in place before opening a screen, so the
        // screen loads the changed values.
        return Backend.get().store.find("afterSalesOrders", id);
    }

    @Test
    public void detailsShowTheRequestWithItsCountdown() {
        AfterSalesServiceDetailsActivity screen = details("7001");
        assertEquals("待寄回商品", text(screen, R.id.after_top_title));
        // The countdown text is filled in after loading, so it is polled for.
        await(() -> text(screen, R.id.after_top_desc).contains("剩余3天"));
        assertEquals("退货退款", screen.orderTypeBar.getRightText().toString());
        assertEquals("收件人：售后部", text(screen, R.id.shop_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.express_info).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.open_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.platform_intervention).getVisibility());
    }

    @Test
    public void theReturnParcelIsSentAndItsLogisticsShown() {
        AfterSalesServiceDetailsActivity screen = details("7001");
        screen.findViewById(R.id.express_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_express_confirm).performClick();
        // An empty courier company is refused and the dialog stays open.
        assertEquals("请输入快递公司", ShadowToast.getTextOfLatestToast());

        ((TextView) dialog.findViewById(R.id.et_express_company)).setText("顺丰速运");
        ((TextView) dialog.findViewById(R.id.et_express_number)).setText("SF123456");
        dialog.findViewById(R.id.tv_express_confirm).performClick();
        // A valid entry closes the dialog before the server reply arrives; the new status then
        // shows in the title.
        assertFalse(dialog.isShowing());
        await(() -> text(screen, R.id.after_top_title).equals("待商家收货"));
        assertEquals(9, request("7001").get("status").getAsInt());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.return_info).getVisibility());

        screen.findViewById(R.id.return_info).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AfterLogisticsInfoActivity.class.getName(), intent.getComponent().getClassName());
        AfterLogisticsInfoActivity logistics = Robolectric.buildActivity(AfterLogisticsInfoActivity.class, intent).setup().get();
        // The logistics screen shows the company and the number joined by a full-width colon.
        await(() -> text(logistics, R.id.logistics_num).equals("顺丰速运：SF123456"));
        assertEquals("退货详情", logistics.getTitle().toString());
        assertEquals("收件人：售后部", text(logistics, R.id.shop_name));
        View record = row(logistics.findViewById(R.id.rv_logistics), 0);
        assertEquals("买家已寄出，等待快递揽收", ((TextView) record.findViewById(R.id.tv_logistics_item_context)).getText().toString());

        // The copy button puts only the tracking number on the clipboard.
        logistics.findViewById(R.id.logistics_num_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) logistics.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aRequestWithoutParcelsHasNoLogistics() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterLogisticsInfoActivity.class)
                .putExtra("LogisticsType", 1).putExtra("afterSalesOrderId", "7001");
        Robolectric.buildActivity(AfterLogisticsInfoActivity.class, intent).setup();
        // Request 7001 has no parcel record, so the logistics screen only shows a toast.
        await(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));

        // After a record with expressType 1 is added, the screen opened with LogisticsType 2 still
        // finds nothing to show.
        Backend.get().store.add("afterSalesExpress", JsonParser.parseString("{\"afterSalesOrderId\":\"7001\",\"expressType\":1}").getAsJsonObject());
        // Reset so the second wait cannot pass on the first toast.
        ShadowToast.reset();
        // putExtra changes the same intent and returns it, so only LogisticsType differs from the
        // first launch.
        Robolectric.buildActivity(AfterLogisticsInfoActivity.class, intent.putExtra("LogisticsType", 2)).setup();
        await(() -> "暂无物流信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRevokedRequestCanBeAppliedForAgain() {
        AfterSalesServiceDetailsActivity screen = details("7001");
        // open_button revokes the request once the dialog is confirmed.
        screen.findViewById(R.id.open_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_ok).performClick();
        await(() -> text(screen, R.id.after_top_title).equals("售后已撤销"));
        assertEquals(2, request("7001").get("status").getAsInt());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.again_after).getVisibility());

        screen.findViewById(R.id.again_after).performClick();
        // Applying again closes the details and starts the type screen for the request's order
        // item, 6002.
        await(screen::isFinishing);
        Intent type = shadowOf(screen).getNextStartedActivity();
        assertEquals(AfterSaleTypeActivity.class.getName(), type.getComponent().getClassName());
        assertEquals("6002", type.getStringExtra("orderGoodsId"));
    }

    @Test
    public void applyingAgainAfterTheAfterSalesTimeIsRefused() {
        request("7001").addProperty("status", 2);
        // Status 2 and a closed after-sales window are set before the screen loads, so applying
        // again meets the refusal.
        Backend.get().store.find("orderGoods", "6002").addProperty("checkAfterSalesTime", false);
        AfterSalesServiceDetailsActivity screen = details("7001");

        screen.findViewById(R.id.again_after).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv)).getText().toString()
                .startsWith("抱歉，订单已超过售后申请失效"));
        // On refusal a dialog explains it and the details screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theBuyerAsksForPlatformIntervention() {
        AfterSalesServiceDetailsActivity screen = details("7002");
        assertEquals("商家已拒绝", text(screen, R.id.after_top_title));
        screen.findViewById(R.id.platform_intervention).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_intervention_confirm).performClick();
        // An empty reason is refused and the dialog stays open.
        assertEquals("请输入申请平台介入的原因", ShadowToast.getTextOfLatestToast());

        ((TextView) dialog.findViewById(R.id.et_intervention_desc)).setText("商品确有质量问题");
        dialog.findViewById(R.id.tv_intervention_confirm).performClick();
        await(() -> text(screen, R.id.after_top_title).equals("平台介入中"));
        assertFalse(dialog.isShowing());
        assertEquals(2, request("7002").get("interveneStatus").getAsInt());
        assertEquals("商品确有质量问题", request("7002").get("interveneDesc").getAsString());
        assertEquals(View.GONE, screen.findViewById(R.id.platform_intervention).getVisibility());
    }

    @Test
    public void theReceiptTimeIsExtendedOnlyOnce() {
        AfterSalesServiceDetailsActivity screen = details("7003");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.again_delayed).getVisibility());
        // Two confirmed attempts: the first extends the receipt time and the second is refused
        // with a toast.
        for (int i = 0; i < 2; i++) {
            screen.findViewById(R.id.again_delayed).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_ok).performClick();
        }
        await(() -> "仅可延长一次".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(request("7003").get("extended").getAsBoolean());
    }

    @Test
    public void theProgressListsTheStepsNewestFirst() {
        AfterSalesServiceDetailsActivity screen = details("7001");
        screen.findViewById(R.id.after_progress).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AfterSalesProgressActivity.class.getName(), intent.getComponent().getClassName());

        AfterSalesProgressActivity progress = Robolectric.buildActivity(AfterSalesProgressActivity.class, intent).setup().get();
        RecyclerView steps = progress.findViewById(R.id.rv_progress);
        View newest = row(steps, 0);
        // The progress list has two steps, and row 0 holds the newest.
        assertEquals(2, steps.getAdapter().getItemCount());
        assertEquals("商家同意了退货申请，请寄回商品", ((TextView) newest.findViewById(R.id.tv_after_progress_desc)).getText().toString());
    }

    @Test
    public void thePhotosAreSwipedThrough() {
        AfterSalesServiceDetailsActivity screen = details("7001");
        // Tapping the second photo, index 1, opens the preview there; the title shows the 1-based
        // position over the count, 2/3.
        row(screen.findViewById(R.id.recycler), 1).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        assertEquals("2/3", preview.getTitle().toString());
        ((ViewPager) preview.findViewById(R.id.vp_image_preview_pager)).setCurrentItem(2);
        assertEquals("3/3", preview.getTitle().toString());
    }
}
