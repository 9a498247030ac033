/*
 * Tests invoice screens as the seeded user 1001 against the Backend test server, checking the
 * screens and the records in Backend.get().store. InvoiceTitleActivity takes an INVOICE_STATUS
 * extra: 1 saves a reusable title, 2 hands a parameter map back to the caller, and 3 applies for
 * an invoice on an order. LookInvoiceActivity shows one stored invoice by INVOICE_ID and
 * ORDER_NUM, and offers to cancel, re-apply or open its PDF, depending on progress. The PDF tests
 * download into the app's external downloads folder. The last test swaps Glide's web loader so
 * that the order service screen reaches no network.
 */
package com.mitano.knowledgemesh.ui;

import static com.mitano.knowledgemesh.TestSupport.await;
import static com.mitano.knowledgemesh.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.gson.JsonObject;
import com.mitano.knowledgemesh.R;
import com.mitano.knowledgemesh.ui.activity.InvoiceTitleActivity;
import com.mitano.knowledgemesh.ui.activity.LookInvoiceActivity;
import com.mitano.knowledgemesh.ui.activity.OrderInvoiceActivity;
import com.mitano.knowledgemesh.ui.activity.PDFViewActivity;
import com.mitano.widget.layout.SettingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Backend;

/** Invoice titles, invoice applications, the invoice PDF and the service numbers of orders. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Runs before each test, so every screen acts for user 1001, whose id shows up in the saved
     * records.
     */
    @Before
    public void setUp() {
        signIn();
    }

    /**
     * Reads the store's current record, so it sees changes the screens have made through the
     * server.
     */
    private static JsonObject invoice(String id) {
        return Backend.get().store.find("invoices", id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Both extras are needed: INVOICE_ID selects the stored invoice and ORDER_NUM the order shown
     * with it.
     */
    private static LookInvoiceActivity openInvoice(String invoiceId, String orderNumber) {
        Intent intent = new Intent().putExtra("ORDER_NUM", orderNumber).putExtra("INVOICE_ID", invoiceId);
        LookInvoiceActivity screen = Robolectric.buildActivity(LookInvoiceActivity.class, intent).setup().get();
        // invoiceInfo is null until the invoice has loaded, so every check after this sees the
        // loaded data.
        await(() -> screen.invoiceInfo != null);
        return screen;
    }

    /** The step labels the step view shows. */
    private static List<String> steps(LookInvoiceActivity screen) {
        // Each child of step_view is taken to be a ViewGroup whose second child, at index 1, is
        // the label TextView; any other layout throws a ClassCastException.
        List<String> labels = new ArrayList<>();
        ViewGroup stepView = screen.findViewById(R.id.step_view);
        for (int i = 0; i < stepView.getChildCount(); i++) {
            ViewGroup step = (ViewGroup) stepView.getChildAt(i);
            labels.add(((TextView) step.getChildAt(1)).getText().toString());
        }
        return labels;
    }

    @Test
    public void anInvoiceTitleIsSavedAndShownAgain() {
        // Status 1 is title upkeep: the title reads "发票抬头" and the order section stays hidden.
        InvoiceTitleActivity form = Robolectric.buildActivity(InvoiceTitleActivity.class,
                new Intent().putExtra("INVOICE_STATUS", 1)).setup().get();
        assertEquals("发票抬头", form.getTitle().toString());
        assertEquals(View.GONE, form.findViewById(R.id.invoice_order).getVisibility());

        // Choosing the enterprise type is what makes the saved headerType "1" and the tax fields
        // count.
        form.findViewById(R.id.invoice_enterprise).performClick();
        type(form, R.id.invoice_title_et, "示例科技有限公司");
        type(form, R.id.invoice_num_et, "91110000MA01234567");
        type(form, R.id.invoice_bank_et, "示例银行");
        type(form, R.id.invoice_card_et, "6222000011112222");
        form.findViewById(R.id.add_invoice).performClick();
        await(() -> "发票信息保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // get(0) assumes the store held no invoice title before this test.
        JsonObject saved = Backend.get().store.list("invoiceTitles").get(0);
        assertEquals("1001", saved.get("userId").getAsString());
        assertEquals("1", saved.get("headerType").getAsString());
        assertEquals("91110000MA01234567", saved.get("taxpayerNm").getAsString());

        // A second screen with the same status loads the saved title back, so its fields are
        // awaited rather than read at once.
        InvoiceTitleActivity again = Robolectric.buildActivity(InvoiceTitleActivity.class,
                new Intent().putExtra("INVOICE_STATUS", 1)).setup().get();
        await(() -> !text(again, R.id.invoice_title_et).isEmpty());
        assertEquals("示例科技有限公司", text(again, R.id.invoice_title_et));
        assertEquals("6222000011112222", text(again, R.id.invoice_card_et));
        // invoice_show becomes visible once a saved title has been loaded.
        assertEquals(View.VISIBLE, again.findViewById(R.id.invoice_show).getVisibility());
    }

    @Test
    public void theInvoiceOfANewOrderGoesBackToTheOrder() {
        // Status 2 builds the invoice for a new order: nothing is sent, and the screen finishes at
        // once with its result.
        InvoiceTitleActivity form = Robolectric.buildActivity(InvoiceTitleActivity.class,
                new Intent().putExtra("INVOICE_STATUS", 2).putExtra("parameterMap", (Serializable) null)).setup().get();
        assertEquals("开具发票", form.getTitle().toString());
        type(form, R.id.invoice_person_title, "Test User");
        form.findViewById(R.id.add_invoice).performClick();

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The result carries the collected fields as a serializable map under "parameter".
        Map<?, ?> parameter = (Map<?, ?>) shadowOf(form).getResultIntent().getSerializableExtra("parameter");
        assertEquals("Test User", parameter.get("invoiceHeader"));
        // A personal title gives headerType "0", and the tax number key is left out of the map
        // altogether.
        assertEquals("0", parameter.get("headerType"));
        assertEquals("1001", parameter.get("userId"));
        assertFalse(parameter.containsKey("taxpayerNm"));
    }

    @Test
    public void anInvoiceIsAppliedForAnOrder() {
        // Status 3 applies on an existing order, taking the order number, price and time from the
        // extras.
        Intent intent = new Intent().putExtra("INVOICE_STATUS", 3).putExtra("ORDER_NUM", "200009")
                .putExtra("ORDER_PRICE", "99").putExtra("ORDER_TIME", "2024-06-01 10:00:00");
        InvoiceTitleActivity form = Robolectric.buildActivity(InvoiceTitleActivity.class, intent).setup().get();
        assertEquals("申请开票", form.getTitle().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.invoice_order).getVisibility());
        assertEquals("提交申请", text(form, R.id.add_invoice));

        type(form, R.id.invoice_person_title, "Test User");
        form.findViewById(R.id.add_invoice).performClick();
        // The form finishes only after the application has been accepted, so this wait also covers
        // the request.
        await(form::isFinishing);

        JsonObject applied = null;
        // The last invoice with order 200009 wins; if none matches, applied stays null and the
        // next line throws.
        for (JsonObject invoice : Backend.get().store.list("invoices")) {
            if ("200009".equals(invoice.get("orderId").getAsString())) {
                applied = invoice;
            }
        }
        // A new application starts at progressStatus "0", and its price is the ORDER_PRICE extra.
        assertEquals("0", applied.get("progressStatus").getAsString());
        assertEquals("99", applied.get("invoicePrice").getAsString());
        assertEquals("Test User", applied.get("invoiceHeader").getAsString());
    }

    @Test
    public void aCompanyTitleNeedsAValidTaxNumber() {
        InvoiceTitleActivity form = Robolectric.buildActivity(InvoiceTitleActivity.class,
                new Intent().putExtra("INVOICE_STATUS", 1)).setup().get();
        form.findViewById(R.id.invoice_enterprise).performClick();
        // Checks run before any request, so the toasts are read without waiting: first the empty
        // title, then a 4-character tax number against the 15 to 20 rule.
        form.findViewById(R.id.add_invoice).performClick();
        assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.invoice_title_et, "示例科技有限公司");
        type(form, R.id.invoice_num_et, "1234");
        form.findViewById(R.id.add_invoice).performClick();
        assertEquals("纳税人识别号由15-20位字母、数字组成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPendingApplicationIsShownAndCancelled() {
        // Invoice 300001 is a pending personal application, so the personal and file sections stay
        // hidden and the button offers to cancel.
        LookInvoiceActivity screen = openInvoice("300001", "200001");
        assertEquals("个人", text(screen, R.id.title_type));
        assertEquals("增值税普通发票", text(screen, R.id.invoice_type));
        assertEquals("Test User", text(screen, R.id.invoice_title));
        assertEquals(View.GONE, screen.findViewById(R.id.person_show).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.file_bottom).getVisibility());
        assertEquals(List.of("申请开票", "开票中", "已开票"), steps(screen));
        assertEquals("撤销申请", text(screen, R.id.look_invoice_bottom));

        screen.findViewById(R.id.look_invoice_bottom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认撤销该发票申请？", ((TextView) dialog.findViewById(R.id.dialog_tv)).getText().toString());
        // Confirming sends the cancel; the server sets progressStatus to "2" and the screen
        // finishes.
        dialog.findViewById(R.id.btn_dialog_custom_ok).performClick();

        await(screen::isFinishing);
        assertEquals("2", invoice("300001").get("progressStatus").getAsString());
    }

    @Test
    public void aCancelTheServerRefusesIsShown() {
        LookInvoiceActivity screen = openInvoice("300001", "200001");
        // The store is changed after the screen has loaded, so the screen still offers to cancel
        // while the server refuses it.
        invoice("300001").addProperty("progressStatus", "1");

        screen.findViewById(R.id.look_invoice_bottom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_ok).performClick();

        // The server's refusal is shown as a toast and the screen stays open.
        await(() -> "该发票申请已处理，无法撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRejectedApplicationIsAppliedForAgain() {
        // Invoice 300003 was rejected, so the reason is shown, the steps end with the rejection
        // and the button re-applies.
        LookInvoiceActivity screen = openInvoice("300003", "200003");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reject_ll).getVisibility());
        assertEquals("发票抬头与付款人不符", text(screen, R.id.reject_cause));
        assertEquals(List.of("申请开票", "商家拒绝"), steps(screen));
        assertEquals("重新申请", text(screen, R.id.look_invoice_bottom));

        screen.findViewById(R.id.look_invoice_bottom).performClick();
        // Re-applying starts InvoiceTitleActivity; the test builds it from that very intent, which
        // carries the earlier title and order number.
        Intent reapply = shadowOf(screen).getNextStartedActivity();
        assertEquals(InvoiceTitleActivity.class.getName(), reapply.getComponent().getClassName());
        InvoiceTitleActivity form = Robolectric.buildActivity(InvoiceTitleActivity.class, reapply).setup().get();
        assertEquals("Test User", text(form, R.id.invoice_person_title));
        assertEquals("200003", ((SettingBar) form.findViewById(R.id.order_number)).getRightText().toString());

        type(form, R.id.invoice_person_title, "Test User Ltd");
        form.findViewById(R.id.add_invoice).performClick();
        await(form::isFinishing);

        // After the re-application is saved, the invoice screen is finishing too, and record
        // 300003 is updated in place with status "0".
        assertTrue(screen.isFinishing());
        assertEquals("0", invoice("300003").get("progressStatus").getAsString());
        assertEquals("Test User Ltd", invoice("300003").get("invoiceHeader").getAsString());
    }

    @Test
    public void theInvoicePdfIsDownloadedAndHandedToTheViewer() throws Exception {
        // Invoice 300002 has been issued, so the file button shows and the bottom action bar is
        // hidden.
        LookInvoiceActivity screen = openInvoice("300002", "200002");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.file_bottom).getVisibility());
        assertEquals(List.of("申请开票", "开票中", "已开票"), steps(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.bottom).getVisibility());

        screen.findViewById(R.id.file_bottom).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer gets the full download address: the Backend URL followed by the stored
        // filePath.
        assertEquals(Backend.get().url() + invoice("300002").get("filePath").getAsString(), intent.getStringExtra("pdfName"));

        // Both storage permissions are granted up front so the viewer downloads without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        assertEquals("下载", viewer.getTitleBar().getRightText().toString());

        // The viewer's native renderer does not load on the JVM: the download completes, the
        // viewer gets the file and reports the failure, which the screen shows.
        await(() -> viewer.getStatusLayout().isShow());
        // The downloaded file starts with the PDF header, and the title shows the load failure.
        assertTrue(new String(Files.readAllBytes(viewer.downloadFile.toPath())).startsWith("%PDF-1.4"));
        assertEquals("文件加载失败", viewer.getTitle().toString());
    }

    @Test
    public void aFailedDownloadLeavesNoFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file sits at the viewer's download path: the external downloads folder and app_name
        // plus ".pdf".
        File earlier = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + ".pdf");
        earlier.getParentFile().mkdirs();
        // This earlier file gives the failed download something to remove.
        Files.write(earlier.toPath(), "%PDF-1.4 earlier".getBytes());
        // The address points at a file the server does not have, so the download fails.
        Intent intent = new Intent().putExtra("pdfName", Backend.get().url() + "upload/missing.pdf")
                .putExtra("pdfShowName", "电子发票.pdf").putExtra("pdfType", true);

        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
        assertEquals(earlier, viewer.downloadFile);
        // After the failed download the earlier file at that path is gone.
        await(() -> !earlier.exists());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No progress dialog stays open and the status layout is not shown.
        assertFalse(viewer.getStatusLayout().isShow());
    }

    /**
     * The screen's two QR codes are images at addresses the code names: Glide is given no loader
     * for web addresses, so that the test reaches no network.
     */
    @Test
    public void aServiceNumberOfOrdersIsDialled() {
        // Replacing the GlideUrl loader with one that handles no address means no QR image request
        // is ever made.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                                return null;
                            }

                            @Override
                            public boolean handles(GlideUrl url) {
                                // Since handles returns false, Glide never calls buildLoadData, so
                                // its null result is never used.
                                return false;
                            }
                        };
                    }

                    @Override
                    public void teardown() {}
                });
        try {
            OrderInvoiceActivity screen = Robolectric.buildActivity(OrderInvoiceActivity.class).setup().get();
            assertEquals("退换/售后", screen.getTitle().toString());
            screen.findViewById(R.id.invoice_phone).performClick();

            // The dial intent is started through the application, not through the screen's own
            // shadow.
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:010-55505678", dial.getDataString());
            // Tapping the number starts exactly one activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Tearing Glide down in finally drops the replaced registry, even when an assertion
            // fails.
            Glide.tearDown();
        }
    }
}
